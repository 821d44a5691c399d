/*
 * Drives the follow list by building a FollowAdapter at construction, handing it to the view, and
 * filling it from ServerApi.getFollowPage one page at a time. pageNo is the shared cursor: refresh
 * sets it to 1 and loadMore increments it. requestUserList sends pageNo with the request and reads
 * it again inside the callback to decide whether to replace or append rows. Tapping a row opens a
 * chat with that user.
 */
package cool.qmuh.kbj.ui.follow.presenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.FollowUser;
import cool.qmuh.kbj.data.model.UserBase;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.qmuh.kbj.ui.follow.adapter.FollowAdapter;
import cool.qmuh.kbj.ui.follow.contract.FollowContract;

import java.util.List;

/**
 * Loads the followed users page by page into the follow list.
 */

public class FollowListPresenter {
    /**
     * Current page, starting at 1. The callback reads this field when the reply arrives, not the
     * value that was sent with the request.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because getFollowPage takes both paging values as strings.
     */
    private String pageSize = "10";
    private FollowContract.FollowView view;
    private android.content.Context context;
    private FollowAdapter adapter;
    private FragmentActivity activity;
    private List<UserBase> userList;

    public FollowListPresenter(FragmentActivity activity,FollowContract.FollowView view){
        this.view=view;
        this.context = view.getContext();
        this.activity = activity;
        // setupAdapter uses view and context, so it must run after both are assigned.
        setupAdapter();
    }

    public void load() {
        requestUserList();
    }

    private void setupAdapter() {
        adapter = new FollowAdapter(context, R.layout.follow_list_item);
        adapter.setFragmentManager(view.provideFragmentManager());
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                // The cast assumes every item is a UserBase, since bind and appendToList only
                // receive the list taken from FollowUser.
                UserBase userBase= (UserBase) adapter.getItemByPosition(position);
                if (userBase != null){
                    Navigator.navigateToChat(new RouteParams.ChatParams(userBase.getGuid(), userBase.getAccount(), userBase.getNickName(), userBase.getIconUrlMininum()));
                }
            }
        });
        // The view gets the adapter together with the load-more footer layout.
        view.setAdapter(adapter, R.layout.common_load_more);
    }

    public void refresh() {
        pageNo=1;
        requestUserList();
    }
    private void requestUserList() {
        // For example, the second page is requested as "2" with a page size of "10".
        ServerApi.getFollowPage(String.valueOf(pageNo),pageSize, new DataCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser followUser, boolean isFromLocal) {
                // For a reply from the local source, page 1 shows the empty state and later pages
                // only hide the loading footer; no rows change.
                if (isFromLocal){
                    if(pageNo==1){
                        view.showEmpty(true,null);
                    }else if (pageNo>1){
                        view.hideLoading();
                    }
                }else{
                    if (followUser != null){
                        // Kept in a field because the UI-thread Runnable below reads userList when
                        // it runs.
                        userList = followUser.getUserBaseList();
                        if(!ListUtils.isEmpty(userList)){
                            if (pageNo == 1){
                                // The first page replaces all rows: clear runs before bind, so
                                // rows from an earlier load are dropped rather than shown twice.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.clear();
                                        adapter.bind(userList);
                                        view.showEmpty(false, null);
                                    }
                                });
                            }else if (pageNo>1){
                                // Later pages are appended; after loadMore moves pageNo from 1 to
                                // 2, the new users follow the rows already shown.
                                adapter.appendToList(userList);
                            }
                            view.showLoading();

                        }

                    }
                }
                view.setPage(1);

            }

            @Override
            public void onStringResult(String string, boolean isNull) {
                // When isNull is true nothing is shown; otherwise the returned string is shown as
                // an error.
                view.setPage(1);
                if (!isNull){
                    view.showError(true,string);
                }
            }
        });


    }

    public void loadMore() {
        // The increment happens before the request, so the callback sees the new page number.
        pageNo=pageNo+1;
        requestUserList();
    }
}
