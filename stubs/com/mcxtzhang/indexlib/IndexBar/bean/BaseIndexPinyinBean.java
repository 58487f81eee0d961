// Stand-in for SuspensionIndexBar's BaseIndexPinyinBean (com.mcxtzhang.indexlib.IndexBar.bean), which
// is not served here: a row whose index tag comes from the pinyin of its target text. A row that
// keeps a fixed tag (e.g. one pinned at the top) answers false to isNeedToPinyin.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** The text that is turned into pinyin, e.g. the name. */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }
}
