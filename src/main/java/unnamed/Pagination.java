/*
 * Plain holder of two int paging fields, with no checks.
 */
package unnamed;

public class Pagination {
    /**
     * 当前页
     */
    public int currentPage;
    /**
     * 总页数
     */
    public int totalPages;

}
