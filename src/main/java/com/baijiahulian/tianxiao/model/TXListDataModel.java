package com.baijiahulian.tianxiao.model;

/**
 * data model: 列表数据模型
 */

public abstract class TXListDataModel extends TXDataModel {

    /**
     * Null until a subclass or parser sets it.
     */
    public PageInfo pageInfo;  //分页信息

    //分页信息
    public static class PageInfo extends TXDataModel{
        /**
         * Counts are plain ints with no relation enforced between them.
         */
        public int totalCount;          //数据总数
        public int pageSize;            //每页数量
        public int currentPage;         //当前页码
        public boolean hasMore;         //是否存在下一页
        public int currentPageCount;    //当前页数量
    }
}
