/*
 * Presenter for the qualifying ranking list: it requests one page of ranking entries from
 * RankingModel and keeps the accumulated rows in datas. On each response it ends the list's
 * refresh state on the activity and advances the activity's willRequestIndex when the page is
 * non-empty. It then either replaces datas (pull to refresh) or appends to it (loading more)
 * before passing it to the view. The view has to be a QualifyingRankingListActivity, because the
 * request method casts it to reach the list widget and the page counter.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.QualifyingRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.QualifyingRankingListActivity;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class QualifyingRankingPresenter implements QualifyingRankingConstracts.Presenter {

    private Context mContext;
    private QualifyingRankingConstracts.View mView;

    /**
     * Public state kept across calls: it holds every row shown so far and is what the view
     * receives on success.
     */
    public ArrayList<OtherRankingUnit> datas = new ArrayList<>();

    public QualifyingRankingPresenter(Context context, QualifyingRankingConstracts.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    public void requestQualifyingData(long uid, String token, int index, byte rankType, final boolean isPullToRefresh) {
        // This cast throws ClassCastException if the view is any other implementation.
        final QualifyingRankingListActivity qualifyingRankingListActivityInstance = (QualifyingRankingListActivity) mView;
        RankingModel.getmInstance().requestQualifyingData(uid, token, index, rankType, new OnLoadListener<ArrayList<OtherRankingUnit>>() {
            @Override
            public void onSuccess(ArrayList<OtherRankingUnit> data) {
                if (data == null) {
                    qualifyingRankingListActivityInstance.lv_content_list.finishLoadRefresh();
                    mView.showQualifyingRankingData(null);
                } else {
                    qualifyingRankingListActivityInstance.lv_content_list.finishLoadRefresh();
                    // An empty page leaves the index unchanged, so the next load asks for the same
                    // page again; for example, if the index is 2 and that page returns no rows, it
                    // stays 2.
                    if(data.size() != 0){
                        qualifyingRankingListActivityInstance.willRequestIndex++;
                    }
                    if (isPullToRefresh) {
                        // A refresh replaces datas with the response list object itself, so later
                        // appends go into that list.
                        datas = data;
                    } else {
                        datas.addAll(data);
                    }
                    mView.showQualifyingRankingData(datas);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                qualifyingRankingListActivityInstance.lv_content_list.finishLoadRefresh();
                // A failure and a null response both show null, which the view must handle.
                mView.showQualifyingRankingData(null);
            }
        });
    }
}
