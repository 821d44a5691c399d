/*
 * Runs a paged user search list: it builds a SearchUserAdapter, opens a user's detail screen on
 * tap, and loads pages through the adapter's load-more callback. Call initList before any load,
 * because every response handler uses the adapter it creates. A refresh replaces the adapter data,
 * while load-more raises pageNum before the request and lowers it again on failure. A result under
 * 20 items ends load-more, and every response ends with setLoadState(1) on the view.
 */
package cool.qmuh.kbj.ui.homepage.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.ActivityJumper;
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.SearchCriteria;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.model.SearchUserList;
import cool.qmuh.kbj.data.preference.SearchPreference;
import cool.qmuh.kbj.parcelable.UserDetailParcelable;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.ui.homepage.adapter.SearchUserAdapter;
import cool.qmuh.kbj.ui.homepage.contract.ListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListPresenter {
    private ListContract.ListView2 view;
    private Context context;

    private SearchUserAdapter adapter;
    private int pageNum = 1;
    private String searchType;
    /**
     * Remembered when an item is tapped so that updateClickedItem can mark that row after the user
     * returns.
     */
    private int clickedPosition = 0;

    public SearchListPresenter(ListContract.ListView2 view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void initList(RecyclerView recyclerView) {
        adapter = new SearchUserAdapter(R.layout.item_homepage_list);
        // The position recorded and the user id passed come from the adapter's own item. Items
        // whose lookup returns null are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchUser item = (SearchUser) SearchListPresenter.this.adapter.getItem(position);
                if (item != null) {
                    clickedPosition = position;
                    ActivityJumper.getInstance().startActivityWithData(context, UserDetailActivity.class
                            , new UserDetailParcelable(String.valueOf(item.getUesrId())));
                }
            }
        });
        // The adapter is given to the view before the load-more listener is attached to the
        // RecyclerView.
        view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more request moves on to the next page.
                loadPage(false);
            }
        }, recyclerView);
    }

    /**
     * Every branch sets an empty search type; values outside 1 to 7 leave the previous value,
     * which starts as null. Unlike refresh, this keeps the current pageNum when it reloads.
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
            case 6:
                this.searchType = "";
                break;
            case 7:
                this.searchType = "";
                break;
            default:
                break;
        }
        loadPage(true);
    }

    public void refresh() {
        pageNum = 1;
        loadPage(true);
    }

    /**
     * Sets the say-hello flag on the tapped item and notifies with the item as a payload.
     * SearchUserAdapter.bindPayloads rebinds only on empty payloads, so the cell is not redrawn by
     * this call.
     */
    public void updateClickedItem() {
        if (clickedPosition < 0 || adapter == null) {
            return;
        }
        SearchUser item = (SearchUser) adapter.getItem(clickedPosition);
        if (item != null) {
            item.setIsSayHello(1);
            adapter.notifyItemChanged(clickedPosition, item);
        }

    }

    private void loadPage(final boolean isRefresh) {
        // Only load-more changes the page; a refresh requests whatever pageNum currently holds.
        if (!isRefresh) {
            pageNum++;
        }

        Map<String, Object> param = new HashMap<>();
        SearchCriteria item = SearchPreference.getSearchCriteria();
        if (item != null) {
            param.put("criteria", item);
        }

        // The page size is sent as an empty string, and the server decides how many users to
        // return.
        ServerApi.searchUsers(searchType, pageNum, "", new Gson().toJson(param), new DataCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean hasError) {
                handleResult(result, hasError, isRefresh);
            }

            @Override
            public void onStringResult(String result, boolean hasError) {
                // On a failed refresh, load-more is switched back on so scrolling can still
                // trigger it.
                view.setLoadState(1);
                if (isRefresh) {
                    adapter.setEnableLoadMore(true);
                } else {
                    // the page wasn't loaded: the retry asks for it again
                    pageNum--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void handleResult(SearchUserList result, boolean hasError, boolean isRefresh) {
        if (hasError) {
            // An error shows the common empty view on both refresh and load-more.
            adapter.setEmptyView(R.layout.common_empty);
            if (!isRefresh) {
                // Undoes the increment from loadPage so the next load-more asks for the same page.
                pageNum--;
                adapter.loadMoreFail();
            }
        } else {
            if (result != null) {
                List<SearchUser> list = result.getSearchUserList();
                Log.e("AAAAA", "ListPresenter----pageNum=" + pageNum + "----list.size()=" + list.size());
                if (!ListUtils.isEmpty(list)) {

                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        if (list.size() > 0) {
                            adapter.addData(list);
                        }
                    }

                    // Fewer than 20 users means no further page. Example: 19 items call
                    // loadMoreEnd and 20 call loadMoreComplete. On a refresh, the argument passed
                    // to loadMoreEnd is true.
                    if (list.size() < Integer.parseInt("20")) {
                        adapter.loadMoreEnd(isRefresh);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty refresh result clears the old rows, while an empty load-more result
                    // keeps them.
                    if (isRefresh) {
                        adapter.setNewData(list);
                    }
                    adapter.loadMoreEnd(isRefresh);
                }
            }
        }

        // Runs after every result, including a null one, which changes neither the data nor the
        // load-more state.
        view.setLoadState(1);
    }
}
