/*
 * Models one dish attribute. optionName holds the options on offer and optionNameSelect holds the
 * current choice, each as a "|"-joined string. isSelected splits the choice into tokens;
 * setSelected and setSpecialSelected edit it through the option getter and setter, in
 * single-select or multi-select mode depending on multiSelect. getOptionNames, getSplitOptionName
 * and getLineNum work out display data from optionName. The Parcel constructor and writeToParcel
 * move six fields in the same fixed order.
 */
package com.valmezo.nncc.bean.dish;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class DishAttrData implements Parcelable {
    private String attrName;
    private String optionName;
    /**
     * An empty or null value means nothing is selected. In multi-select mode it holds tokens such
     * as "a|c".
     */
    private String optionNameSelect;
    /**
     * isInfluence treats only the value 1 as true.
     */
    private int influencePrice;//0 ，1
    /**
     * isMultiSelect treats only the value 1 as true, so any other value gives single-select.
     */
    private int multiSelect;//0 ，1
    private int originalInfluencePrice;


    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }


    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    public int getInfluencePrice() {
        return influencePrice;
    }

    public void setInfluencePrice(int influencePrice) {
        this.influencePrice = influencePrice;
    }

    public int getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(int multiSelect) {
        this.multiSelect = multiSelect;
    }

    public String getOptionNameSelect() {
        return optionNameSelect;
    }

    public void setOptionNameSelect(String optionNameSelect) {
        this.optionNameSelect = optionNameSelect;
    }

    public int getOriginalInfluencePrice() {
        return originalInfluencePrice;
    }

    public void setOriginalInfluencePrice(int originalInfluencePrice) {
        this.originalInfluencePrice = originalInfluencePrice;
    }

    /**
     * Tokens are matched exactly. For a selection of "a|b", "b" gives true, while "a" against "ab"
     * gives false.
     */
    public boolean isSelected(String optionName) {
        boolean isSelected = true;
        // Returns false when either side is empty, so a null selection never reaches split.
        if (TextUtils.isEmpty(optionNameSelect) || TextUtils.isEmpty(optionName)) {
            isSelected = false;
        } else if (optionNameSelect.contains("|")) {
            String[] selectOption = optionNameSelect.split("\\|");
            isSelected = false;
            for (int i = 0; i < selectOption.length; i++) {
                if (selectOption[i].equals(optionName)) {
                    isSelected = true;
                }
            }
        } else {
            isSelected = optionNameSelect.equals(optionName) ? true : false;
        }
        return isSelected;

    }

    /**
     * 一人一味
     */
    public void setSpecialSelected(String optionN) {
        // In single-select mode, choosing the option that is already selected clears the choice to
        // "". Choosing any other option replaces the choice.
        if (!isMultiSelect()) {//单选
            if (TextUtils.equals(getOptionNameSelect(), optionN)) {
                setOptionNameSelect("");
            } else {
                setOptionNameSelect(optionN);
            }
        } else {//多选
            if (TextUtils.isEmpty(getOptionNameSelect())) {
                setOptionNameSelect(optionN);
            } else if (getOptionNameSelect().equals(optionN)) {
                setOptionNameSelect("");
            } else if (isSelected(optionN)) {
                // This removes the first token together with its separator. For example, "a|b|c"
                // without "a" becomes substring(2), which is "b|c".
                if (getOptionNameSelect().startsWith(optionN + "|")) {
                    setOptionNameSelect(getOptionNameSelect().substring(optionN.length() + 1, getOptionNameSelect().length()));
                } else if (getOptionNameSelect().endsWith("|" + optionN)) {
                    setOptionNameSelect(getOptionNameSelect().substring(0, getOptionNameSelect().length() - optionN.length() - 1));
                } else {
                    // For a middle option, "a|b|c" split on "|b|" gives "a" and "c", which are
                    // joined again with one "|", which yields "a|c".
                    String[] sArray = getOptionNameSelect().split(Pattern.quote("|" + optionN + "|"), 2);
                    setOptionNameSelect(sArray[0] + "|" + sArray[1]);
                }
            } else {
                // An option that is not yet selected is appended after a "|".
                setOptionNameSelect(getOptionNameSelect() + "|" + optionN);
            }
        }
    }

    /**
     * 正常选择
     */
    public void setSelected(String optionN) {
        // Unlike setSpecialSelected, this always replaces the choice, so choosing the current
        // option again keeps it selected. The multi-select branch below matches
        // setSpecialSelected.
        if (!isMultiSelect()) {//单选
            setOptionNameSelect(optionN);
        } else {//多选
            if (TextUtils.isEmpty(getOptionNameSelect())) {
                setOptionNameSelect(optionN);
            } else if (getOptionNameSelect().equals(optionN)) {
                setOptionNameSelect("");
            } else if (isSelected(optionN)) {
                if (getOptionNameSelect().startsWith(optionN + "|")) {
                    setOptionNameSelect(getOptionNameSelect().substring(optionN.length() + 1, getOptionNameSelect().length()));
                } else if (getOptionNameSelect().endsWith("|" + optionN)) {
                    setOptionNameSelect(getOptionNameSelect().substring(0, getOptionNameSelect().length() - optionN.length() - 1));
                } else {
                    String[] sArray = getOptionNameSelect().split(Pattern.quote("|" + optionN + "|"), 2);
                    setOptionNameSelect(sArray[0] + "|" + sArray[1]);
                }
            } else {
                setOptionNameSelect(getOptionNameSelect() + "|" + optionN);
            }
        }
    }

    public boolean isMultiSelect() {
        return multiSelect == 1 ? true : false;
    }

    public boolean isInfluence() {
        return influencePrice == 1 ? true : false;
    }


    /**
     * For attrName X and options "a|b", the result is "可选X：a b". An empty optionName gives "".
     */
    public String getSplitOptionName() {
        String result = "";
        if (TextUtils.isEmpty(optionName)) {
            result = "";
        } else {
            String[] optionNames;
            if (optionName.length() > 0 && optionName.contains("|")) {
                optionNames = optionName.split("\\|");
            } else {
                optionNames = new String[]{optionName};
            }
            StringBuffer sb = new StringBuffer();
            String on;
            sb.append("可选" + attrName + "：");
            for (int i = 0, length = optionNames.length; i < length; i++) {
                on = optionNames[i];
                sb.append(on + " ");
            }
            // Drops the space added after the last option.
            result = sb.substring(0, sb.length() - 1);
        }
        return result;
    }

    public String[] getOptionNames() {
        // Returns null, not an empty array, when optionName is empty, so callers must check for
        // null, as getLineNum does.
        String[] optionNames = null;
        if (!TextUtils.isEmpty(optionName)) {
            if (optionName.length() > 0 && optionName.contains("|")) {
                optionNames = optionName.split("\\|");
            } else {
                optionNames = new String[]{optionName};
            }
        }
        return optionNames;
    }

    public DishAttrData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing either side
     * without the other would put values into the wrong fields.
     */
    protected DishAttrData(Parcel in) {
        attrName = in.readString();
        optionName = in.readString();
        optionNameSelect = in.readString();
        influencePrice = in.readInt();
        multiSelect = in.readInt();
        originalInfluencePrice = in.readInt();
    }

    public static final Creator<DishAttrData> CREATOR = new Creator<DishAttrData>() {
        @Override
        public DishAttrData createFromParcel(Parcel in) {
            return new DishAttrData(in);
        }

        @Override
        public DishAttrData[] newArray(int size) {
            return new DishAttrData[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attrName);
        dest.writeString(optionName);
        dest.writeString(optionNameSelect);
        dest.writeInt(influencePrice);
        dest.writeInt(multiSelect);
        dest.writeInt(originalInfluencePrice);
    }

    public int getLineNum() {
        int lineNum = 0;
        String[] options = getOptionNames();

        if (options != null && options.length != 0) {
            // Counts rows of three, rounding up: 7 options give 2 rows plus 1 for the remainder,
            // so 3; 6 give 2; null gives 0.
            lineNum = options.length / 3;
            int yushu = options.length % 3;
            if (yushu != 0) {
                lineNum++;
            }
        }
        return lineNum;
    }
}
