/*
 * Checks the server for a newer welcome image and saves it locally when one is found. This
 * presenter has no view. getWelcomeImg starts the model request, and onSuccess downloads the image
 * only when the server's version is higher than the one stored in LoginInfoUtil. Failures are only
 * logged.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.welcome.GetWelcomeImgResult;
import com.valmezo.nncc.bean.welcome.WelcomeImg;
import com.valmezo.nncc.model.IGetWelcomeImgModel;
import com.valmezo.nncc.model.impl.GetWelcomeImgModel;
import com.valmezo.nncc.model.listener.IGetWelcomeImgListener;
import com.valmezo.nncc.presenter.IGetWelcomeImgPresenter;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.util.List;

public class GetWelcomeImgPresenter implements IGetWelcomeImgPresenter,IGetWelcomeImgListener {
    private String TAG=getClass().getSimpleName();
    private IGetWelcomeImgModel model = null;
    public GetWelcomeImgPresenter(){
        model = new GetWelcomeImgModel(this);
    }
    @Override
    public void getWelcomeImg() {
        model.getImg();
    }

    @Override
    public void onSuccess(GetWelcomeImgResult result) {
        if (result==null){
            LogUtils.i(TAG,"获取WelcomeImg失败<>");
        }else {
            List<WelcomeImg> WelcomeImgs = result.getWelcomeImg();
            // A null or empty list is logged as a failure. When several images arrive, only
            // element 0 is used.
            if(WelcomeImgs == null||WelcomeImgs.size()==0){
                LogUtils.i(TAG,"获取WelcomeImg失败<>");
            }else {
                String url = WelcomeImgs.get(0).getImagePath();
                int version = WelcomeImgs.get(0).getImgVersion();
                LogUtils.i(TAG,"获取welcome图片返回值中url<"+url+">version<"+version+">");
                // Saves only for a non-empty path and a strictly greater version. For example,
                // server version 3 against stored "2" saves, while 2 against "2" does not.
                if (!url.equals("")&&version>Integer.valueOf(LoginInfoUtil.getWelcomeImgVersion())){
                    LogUtils.i(TAG,"将welcome图片保存<"+url+">version<"+version+">");
                    // The relative path is prefixed with a fixed host and saved under the name
                    // "welcome".
                    ImageUtils.saveImage("http://m.app.example/"+url,"welcome");
                }
            }
        }
    }

    @Override
    public void onError(String result) {
        LogUtils.i(TAG,"获取WelcomeImg失败result< "+result+" >");
    }
}
