// Stand-in for SuspensionIndexBar's IIndexBarDataHelper (com.mcxtzhang.indexlib.IndexBar.helper),
// which is not served here.
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /** Gives each row that needs it its pinyin and tag, then sorts the rows by them. */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    /** Fills indexDatas with the tags of the sorted rows, each once, in order. */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);
}
