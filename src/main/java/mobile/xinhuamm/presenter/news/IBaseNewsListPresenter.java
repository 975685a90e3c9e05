/*
 * Item-level actions of a news list: praise and hate, each with an on or off flag.
 */
package mobile.xinhuamm.presenter.news;

/**
 * 新闻列表中条目的操作：点赞、踩
 */
public interface IBaseNewsListPresenter {
    void praiseNews(long id, boolean isPraise);

    void hateNews(long id, boolean isHate);
}
