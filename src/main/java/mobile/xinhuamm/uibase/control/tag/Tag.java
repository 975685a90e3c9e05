/*
 * Holds a tag's title and checked flag, which TagListView copies into each TagView when the tags
 * are set.
 */
package mobile.xinhuamm.uibase.control.tag;

/**
 * 一个标签(如搜索热词)
 */
public class Tag {

    private String mTitle;
    private boolean mChecked;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
