// Stand-in for ShareSDK (share service, not served): a share target and the content shared to it.
package cn.sharesdk.framework;

public abstract class Platform {

    public abstract String getName();

    public static class ShareParams {
        private String text;

        public void setText(String text) {
            this.text = text;
        }
    }
}
