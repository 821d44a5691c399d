/*
 * BaseModel subclass wrapping a SearchUser list that may be null.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class SearchUserList extends BaseModel {

    private List<SearchUser> searchUserList;

    public List<SearchUser> getSearchUserList() {
        return searchUserList;
    }
}
