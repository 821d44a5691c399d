/*
 * Loads recommended users page by page into a SearchUserAdapter and reports loading, data, empty
 * and error states to a RecommendView. setSearchType installs a fresh adapter and loads page 1,
 * refresh reloads page 1, and loadMore moves to the next page. Each request carries the saved
 * search criteria as JSON, and failed responses are retried up to five times before the view shows
 * empty or error.
 */
package cool.qmuh.kbj.ui.homepage.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.SearchCriteria;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.model.SearchUserList;
import cool.qmuh.kbj.data.preference.SearchPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.homepage.SearchUserAdapter;
import cool.qmuh.kbj.ui.homepage.contract.RecommendContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendPresenter {
    private RecommendContract.RecommendView view;
    private Context context;

    private SearchUserAdapter adapter;
    private int pageNum = 1;
    /**
     * Static, so every RecommendPresenter instance shares it; loadData resets it before each
     * request.
     */
    private static int pageSize = 5;
    /**
     * Counts consecutive failed attempts and goes back to 0 only after the fifth retry fails.
     */
    private int retryCount;
    private String searchType = "";
    private boolean firstLoad = true;

    public RecommendPresenter(RecommendContract.RecommendView view) {
        this.view = view;
        this.context = view.getContext();
    }

    /**
     * Every branch leaves searchType empty, and loadData assigns searchType again before each
     * request anyway.
     */
    public void setSearchType(int searchType) {
        switch (searchType) {
            case 1:
                this.searchType = "";
                break;
            case 2:
                this.searchType = "";
                break;
            case 3:
                this.searchType = "";
                break;
            case 4:
                this.searchType = "";
                break;
            case 5:
                this.searchType = "";
                break;
            default:
                break;
        }

        // A new adapter replaces the previous one, and its data, on each call.
        adapter = new SearchUserAdapter(context, R.layout.list_fragment2_item);
        adapter.setFragmentManager(view.getFragment());
        view.setAdapterWithFooter(adapter, R.layout.common_load_more);
        pageNum = 1;
        loadData();
    }

    public void refresh() {
        pageNum = 1;
        loadData();
    }

    public void loadMore() {
        view.showLoadMore();
        // The page number goes up before the request is sent, and no failure path lowers it again.
        pageNum++;
        loadData();
    }

    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        SearchCriteria item = SearchPreference.getSearchCriteria();
        if (item != null) {
            param.put("criteria", item);
        }

        // Both branches send an empty search type.
        if (UserPreference.isMale()){
            searchType = "";
        }else {
            searchType = "";
        }

        // The first page asks for 5 users and later pages ask for 50, so the short-page test below
        // compares against the size just requested.
        if (pageNum == 1) {
            pageSize = 5;
        } else {
            pageSize = 50;
        }

        ServerApi.searchUsers(searchType, pageNum, String.valueOf(pageSize), new Gson().toJson(param), new DataCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean hasError) {
                view.hideLoading();
                if (hasError) {
                    // Up to 5 silent retries with the same page number; after that the view shows
                    // an empty state and the counter starts over.
                    if (retryCount < 5) {
                        retryCount++;
                        loadData();
                    } else {
                        retryCount = 0;
                        view.showEmpty(true, null);
                    }
                } else {
                    if (result != null) {
                        List<SearchUser> list = result.getSearchUserList();
                        Log.e("AAAAA", "getHomepageRecommend----pageNum=" + pageNum + "----list.size()=" + list.size());
                        if (!ListUtils.isEmpty(list)) {

                            // Page 1 replaces the adapter contents and later pages append. A null
                            // or empty list leaves the adapter untouched and does not call
                            // showData.
                            if (pageNum == 1) {
                                adapter.setData(list);
                            } else if (pageNum > 1) {
                                adapter.addData(list);
                            }
                            view.showData();
                            // A short page sets pageNum to 0. Example: page 2 returns 30 of 50, so
                            // pageNum becomes 0; the next loadMore then asks for page 1, which
                            // replaces the list.
                            if (list.size() < pageSize) {
                                pageNum = 0;
                            }
                        }
                    }
                }

                // Also runs on the error path right after a retry has been started, so the view
                // hears "finished" before the retry answers.
                view.setLoadFinished(1);
            }

            @Override
            public void onStringResult(String result, boolean hasError) {
                view.hideLoading();
                // A raw-string response counts as a failure and goes through the same retry
                // budget. Once that runs out, the view shows the error tip.
                if (retryCount < 5) {
                    retryCount++;
                    loadData();
                } else {
                    retryCount = 0;
                    view.setLoadFinished(1);
                    view.showError(true, context.getString(R.string.tip_error));
                }
            }
        });
    }

    /**
     * Removes the first item whatever position is selected; does nothing before setSearchType has
     * created an adapter.
     */
    public void onPageSelected(int position) {
        if (adapter != null)
            adapter.removeItem(0);
    }
}
