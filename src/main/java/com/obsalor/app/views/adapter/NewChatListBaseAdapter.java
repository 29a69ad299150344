/*
 * Builds each row of a game history chat list from the newChatContentList of a running
 * EnterRoomActivity, which it finds through App and keeps once found. A non-center row opens with
 * a header naming the day count and the day or night part. Below the header, a row holds either
 * one chat item (judge, another player or the local user) or a block of vote results. Each vote
 * result shows the voted player plus a nested GridView of voters, and a last item lists the uids
 * returned by the activity's getGiveUpVoteList. Avatars and inRoomNum values come from the
 * presenter's mapUid, type filters which entries are drawn, and isCenterListView picks the layout
 * set.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillChatList.WolfKillTextChat;
import com.obsalor.app.bean.WolfKillSocketMessages.KillPeopleVoteResultUnit;
import com.obsalor.app.bean.WolfKillSocketMessages.PoliceVoteResultUnit;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfVoteResultUnit;
import com.obsalor.app.util.UiUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Map;

public class NewChatListBaseAdapter extends BaseAdapter {

    /**
     * Resolved lazily by getCount or getView and then cached; while it is null the list reports no
     * rows and getView returns an unbound row.
     */
    private EnterRoomActivity enterRoomActivityInstance;
    /**
     * When true, rows use the center layouts and no day header is bound; the outer layout is
     * chosen only when a new row is inflated, so a recycled row keeps the layout it was built
     * with, while the vote block is re-inflated on every bind.
     */
    public boolean isCenterListView;
    /**
     * Filter on what a row draws: 0 draws everything, 1 draws only text with sender uid 0 and vote
     * entries, 2 draws only text from nonzero uids; for any other value, or an entry filtered out,
     * msg_list is hidden and the row shows at most its header.
     */
    public int type = 0;

    @Override
    public int getCount() {
        // The lookup repeats on every call until App returns an EnterRoomActivity for that class
        // name, so the count stays 0 until then.
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        // The count is read live from the activity's list, so the adapter holds no copy of the
        // entries.
        return (enterRoomActivityInstance == null ? 0 : enterRoomActivityInstance.newChatContentList.size());

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Same lazy lookup as getCount, in case getView runs while the field is still unset.
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }


        // Only a fresh row gets its layout chosen here; recycled rows are rebound below without
        // re-inflating.
        if (convertView == null) {

            if (!isCenterListView) {
                convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_game_history_list, null);
            } else {
                convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_game_history_list_center, null);
            }
        }

        // Without the activity there is no data to read, so the inflated row is returned unbound.
        if (enterRoomActivityInstance != null) {
            if (!isCenterListView) {
                RelativeLayout rl_history_title = (RelativeLayout) convertView.findViewById(R.id.rl_history_title);
                // Reset to visible on every bind because a recycled row may have had its header
                // hidden for a repeated day part.
                rl_history_title.setVisibility(View.VISIBLE);
                AppCompatTextView tv_day_num_title = (AppCompatTextView) convertView.findViewById(R.id.tv_day_num_title);
                ImageView iv_day_title_point = (ImageView) convertView.findViewById(R.id.iv_day_title_point);
                AppCompatTextView tv_day_time_title = (AppCompatTextView) convertView.findViewById(R.id.tv_day_time_title);

                // The first entry shows the fixed show_day_count_zero title with no day-part label
                // or dot.
                if (position == 0) {
                    tv_day_num_title.setText(R.string.show_day_count_zero);
                    tv_day_time_title.setVisibility(View.GONE);
                    iv_day_title_point.setVisibility(View.GONE);
                } else {
                    // A header appears only where dayCount or isDay differs from the previous
                    // entry; e.g. (dayCount, isDay) of (1, true), (1, true), (1, false) hides the
                    // header at position 1 and shows a night header at position 2.
                    if (enterRoomActivityInstance.newChatContentList.get(position).dayCount == enterRoomActivityInstance.newChatContentList.get(position - 1).dayCount && enterRoomActivityInstance.newChatContentList.get(position).isDay == enterRoomActivityInstance.newChatContentList.get(position - 1).isDay) {
                        rl_history_title.setVisibility(View.GONE);
                    } else {
                        String show_day_count_start = App.getInstance().getApplicationContext().getString(R.string.show_day_count_start);
                        String show_day_count_end = App.getInstance().getApplicationContext().getString(R.string.show_day_count_end);
                        // Title is the two string resources with dayCount between them, e.g.
                        // dayCount 2 gives start + "2" + end.
                        tv_day_num_title.setText(show_day_count_start + enterRoomActivityInstance.newChatContentList.get(position).dayCount + show_day_count_end);
                        tv_day_time_title.setVisibility(View.VISIBLE);
                        iv_day_title_point.setVisibility(View.VISIBLE);
                        if (enterRoomActivityInstance.newChatContentList.get(position).isDay) {
                            tv_day_time_title.setText(R.string.show_day_part_day);
                        } else {
                            tv_day_time_title.setText(R.string.show_day_part_night);
                        }
                    }
                }
            }

            LinearLayout msg_list = (LinearLayout) convertView.findViewById(R.id.msg_list);
            // Children from a previous bind must be dropped first, since each bind appends fresh
            // views.
            msg_list.removeAllViews();
            // a recycled row may have hidden the list before
            msg_list.setVisibility(View.VISIBLE);
            {

                // Collects each distinct voter uid across all vote units of this entry; it is
                // filled only in the vote branch and passed to getGiveUpVoteList.
                ArrayList<Long> hasVoteList = new ArrayList<>();
                if (enterRoomActivityInstance.newChatContentList.get(position) instanceof WolfKillTextChat) {

                    WolfKillTextChat wolfKillTextChat = (WolfKillTextChat) enterRoomActivityInstance.newChatContentList.get(position);
                    // Sender uid 0 selects the judge layout, shown for type 0 or 1.
                    if (wolfKillTextChat.sendTextChatUid == 0 && (type == 0 || type == 1)) {
                        View item_chat_judge = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_chat_judge, null);
                        AppCompatTextView tv_judge_chat_content = (AppCompatTextView) item_chat_judge.findViewById(R.id.tv_judge_chat_content);
                        tv_judge_chat_content.setText(wolfKillTextChat.chatStrContent);
                        msg_list.addView(item_chat_judge);
                    } else if (wolfKillTextChat.sendTextChatUid != 0 && wolfKillTextChat.sendTextChatUid != App.uid && (type == 0 || type == 2)) {
                        View item_chat_others = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_chat_others, null);

                        AppCompatTextView tv_judge_chat_content = (AppCompatTextView) item_chat_others.findViewById(R.id.tv_judge_chat_content);
                        SimpleDraweeView iv_judge_head = (SimpleDraweeView) item_chat_others.findViewById(R.id.iv_judge_head);
                        TextView tv_mine_chat_nickname = (TextView) item_chat_others.findViewById(R.id.tv_mine_chat_nickname);
                        TextView tv_mine_chat_in_room_num = (TextView) item_chat_others.findViewById(R.id.tv_mine_chat_in_room_num);

                        tv_judge_chat_content.setText(wolfKillTextChat.chatStrContent);


                        WolfKillPlayerInfo wolfKillPlayerInfo = enterRoomActivityInstance.mPresenter.mapUid.get(wolfKillTextChat.sendTextChatUid);
                        if (wolfKillPlayerInfo != null) {
                            iv_judge_head.setImageURI(wolfKillPlayerInfo.image);
                            tv_mine_chat_nickname.setText(wolfKillPlayerInfo.nickName);
                            tv_mine_chat_in_room_num.setText(wolfKillPlayerInfo.inRoomNum + "");
                            msg_list.addView(item_chat_others);
                        }

                    } else if (wolfKillTextChat.sendTextChatUid != 0 && (type == 0 || type == 2)) {
                        View item_chat_mine = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_chat_mine, null);
                        AppCompatTextView tv_judge_chat_content = (AppCompatTextView) item_chat_mine.findViewById(R.id.tv_judge_chat_content);
                        SimpleDraweeView iv_judge_head = (SimpleDraweeView) item_chat_mine.findViewById(R.id.iv_judge_head);
                        TextView tv_mine_chat_nickname = (TextView) item_chat_mine.findViewById(R.id.tv_mine_chat_nickname);
                        TextView tv_mine_chat_in_room_num = (TextView) item_chat_mine.findViewById(R.id.tv_mine_chat_in_room_num);
                        tv_judge_chat_content.setText(wolfKillTextChat.chatStrContent);

                        WolfKillPlayerInfo wolfKillPlayerInfo = enterRoomActivityInstance.mPresenter.mapUid.get(wolfKillTextChat.sendTextChatUid);
                        if (wolfKillPlayerInfo != null) {
                            iv_judge_head.setImageURI(wolfKillPlayerInfo.image);
                            tv_mine_chat_nickname.setText(wolfKillPlayerInfo.nickName);
                            tv_mine_chat_in_room_num.setText(wolfKillPlayerInfo.inRoomNum + "");
                        }
                        msg_list.addView(item_chat_mine);
                    } else {
                        // Text entries rejected by the type filter hide the whole message area.
                        msg_list.setVisibility(View.GONE);
                    }

                } else {

                    // Non-text entries carry a mixed list of vote units; only the three unit
                    // classes tested below are read.
                    ArrayList<Object> o_voteBean_List = enterRoomActivityInstance.newChatContentList.get(position).currentVoteList;

                    if (type == 0 || type == 1) {

                        View rl_ticket_kill_people;
                        if (isCenterListView) {
                            rl_ticket_kill_people = View.inflate(App.getInstance().getApplicationContext(), R.layout.rl_ticket_kill_people_center, null);
                        } else {
                            rl_ticket_kill_people = View.inflate(App.getInstance().getApplicationContext(), R.layout.rl_ticket_kill_people, null);
                        }

                        // Each vote unit becomes one result item in ll_ticket_result, in list
                        // order.
                        for (Object o_voteBean : o_voteBean_List) {


                            // These defaults stay for an unknown unit class: count 0 means its
                            // item is built but never added.
                            Long beVoteUdi = 0L;
                            short voteHimCount = 0;
                            ArrayList<Long> voteHimList = new ArrayList<>();

                            if (o_voteBean instanceof KillPeopleVoteResultUnit) {
                                KillPeopleVoteResultUnit killPeopleVoteResultUnit = (KillPeopleVoteResultUnit) o_voteBean;
                                beVoteUdi = killPeopleVoteResultUnit.beVoteUdi;
                                voteHimCount = killPeopleVoteResultUnit.voteHimCount;
                                voteHimList = killPeopleVoteResultUnit.voteHimList;

                            } else if (o_voteBean instanceof PoliceVoteResultUnit) {
                                PoliceVoteResultUnit policeVoteResultUnit = (PoliceVoteResultUnit) o_voteBean;
                                beVoteUdi = policeVoteResultUnit.beVoteUdi;
                                voteHimCount = policeVoteResultUnit.voteHimCount;
                                voteHimList = policeVoteResultUnit.voteHimList;

                            } else if (o_voteBean instanceof WolfVoteResultUnit) {
                                WolfVoteResultUnit wolfVoteResultUnit = (WolfVoteResultUnit) o_voteBean;
                                beVoteUdi = wolfVoteResultUnit.beVoteUdi;
                                voteHimCount = wolfVoteResultUnit.voteHimCount;
                                voteHimList = wolfVoteResultUnit.voteHimList;

                            }

                            // Voters are merged into hasVoteList without duplicates; contains
                            // makes this a linear scan per voter.
                            for (long hasVoteUid : voteHimList) {
                                if (!hasVoteList.contains(hasVoteUid)) {
                                    hasVoteList.add(hasVoteUid);
                                }
                            }


                            LinearLayout ll_ticket_result = (LinearLayout) rl_ticket_kill_people.findViewById(R.id.ll_ticket_result);
                            View item_ticket_result = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_ticket_result, null);
                            ImageView iv_first_head_circle = (ImageView) item_ticket_result.findViewById(R.id.iv_first_head_circle);
                            SimpleDraweeView iv_first_head = (SimpleDraweeView) item_ticket_result.findViewById(R.id.iv_first_head);
                            TextView tv_first_head = (TextView) item_ticket_result.findViewById(R.id.tv_first_head);
                            ImageView iv_ticket_select_image = (ImageView) item_ticket_result.findViewById(R.id.iv_ticket_select_image);


                            // Binds the voted player's image and inRoomNum; if mapUid lacks the
                            // uid the item keeps its layout defaults.
                            com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo wolfKillPlayerInfo = enterRoomActivityInstance.mPresenter.mapUid.get(beVoteUdi);
                            if (wolfKillPlayerInfo != null) {
                                iv_first_head.setImageURI(wolfKillPlayerInfo.image);
                                tv_first_head.setText(wolfKillPlayerInfo.inRoomNum + "");
                            }

                            GridView gv_ticket_peoples = (GridView) item_ticket_result.findViewById(R.id.gv_ticket_peoples);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gv_ticket_peoples.getLayoutParams();
                            // Grid height grows 35dp per band of four voters: 1 to 4 gives 31dp, 5
                            // to 8 gives 66dp, above 8 gives 101dp, e.g. 6 voters get 66dp.
                            if (voteHimCount <= 4) {
                                layoutParams.height = UiUtils.dp2px(31);
                            } else if (voteHimCount <= 8) {
                                layoutParams.height = UiUtils.dp2px(66);
                            } else {
                                layoutParams.height = UiUtils.dp2px(101);
                            }
                            gv_ticket_peoples.setLayoutParams(layoutParams);
                            // Final copies let the anonymous adapter capture values that the loop
                            // reassigns for each unit.
                            final short finalvoteHimCount = voteHimCount;
                            final ArrayList<Long> finalVoteHimList = voteHimList;
                            gv_ticket_peoples.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    // The cell count comes from voteHimCount while getView indexes
                                    // voteHimList, so the two must agree in size.
                                    return finalvoteHimCount;
                                }

                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_ticket_peoples, null);
                                    }
                                    // Scans mapUid for the voter's uid and binds the first match;
                                    // with no match the cell keeps whatever a recycled cell or the
                                    // layout held.
                                    for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : enterRoomActivityInstance.mPresenter.mapUid.entrySet()) {
                                        long beVoteUid = finalVoteHimList.get(position);
                                        long currentUid = longWolfKillPlayerInfoEntry.getKey();
                                        if (beVoteUid == currentUid) {
                                            byte inRoomNum = longWolfKillPlayerInfoEntry.getValue().inRoomNum;
                                            TextView tv_in_room_num = (TextView) convertView.findViewById(R.id.tv_in_room_num);
                                            SimpleDraweeView iv_first_head = (SimpleDraweeView) convertView.findViewById(R.id.iv_first_head);
                                            tv_in_room_num.setText(inRoomNum + "");
                                            iv_first_head.setImageURI(longWolfKillPlayerInfoEntry.getValue().image);
                                            break;
                                        }

                                    }
                                    return convertView;
                                }
                            });

                            // Units with no voters are skipped, though their grid was already
                            // prepared.
                            if (voteHimCount != 0) {
                                ll_ticket_result.addView(item_ticket_result);
                            }
                        }

                        // The activity builds this list from the collected voters and the entry
                        // itself; a nonempty result adds one more item after all vote units.
                        ArrayList<Long> giveUpVoteList = enterRoomActivityInstance.getGiveUpVoteList(hasVoteList, enterRoomActivityInstance.newChatContentList.get(position));
                        if (giveUpVoteList.size() != 0) {
                            LinearLayout ll_ticket_result = (LinearLayout) rl_ticket_kill_people.findViewById(R.id.ll_ticket_result);
                            View item_ticket_result = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_ticket_result, null);
                            ImageView iv_first_head_circle = (ImageView) item_ticket_result.findViewById(R.id.iv_first_head_circle);
                            SimpleDraweeView iv_first_head = (SimpleDraweeView) item_ticket_result.findViewById(R.id.iv_first_head);
                            TextView tv_first_head = (TextView) item_ticket_result.findViewById(R.id.tv_first_head);
                            ImageView iv_ticket_select_image = (ImageView) item_ticket_result.findViewById(R.id.iv_ticket_select_image);

                            // Fixed give-up images replace the voted player; the number label is
                            // made invisible rather than gone so the layout keeps its space.
                            iv_first_head.setImageResource(R.mipmap.give_up_ticket_circle_view);
                            tv_first_head.setVisibility(View.INVISIBLE);
                            iv_ticket_select_image.setBackgroundResource(R.mipmap.give_up_ticket_image);

                            GridView gv_ticket_peoples = (GridView) item_ticket_result.findViewById(R.id.gv_ticket_peoples);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gv_ticket_peoples.getLayoutParams();
                            // Same height bands as the vote items, keyed on the list size.
                            if (giveUpVoteList.size() <= 4) {
                                layoutParams.height = UiUtils.dp2px(31);
                            } else if (giveUpVoteList.size() <= 8) {
                                layoutParams.height = UiUtils.dp2px(66);
                            } else {
                                layoutParams.height = UiUtils.dp2px(101);
                            }
                            gv_ticket_peoples.setLayoutParams(layoutParams);
                            final int finalvoteHimCount = giveUpVoteList.size();
                            final ArrayList<Long> finalVoteHimList = giveUpVoteList;
                            gv_ticket_peoples.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return finalvoteHimCount;
                                }

                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(final int position, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_ticket_peoples, null);

                                    }
                                    // Same mapUid lookup as the voter grid, indexing
                                    // giveUpVoteList.
                                    for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : enterRoomActivityInstance.mPresenter.mapUid.entrySet()) {
                                        long beVoteUid = finalVoteHimList.get(position);
                                        long currentUid = longWolfKillPlayerInfoEntry.getKey();
                                        if (beVoteUid == currentUid) {
                                            byte inRoomNum = longWolfKillPlayerInfoEntry.getValue().inRoomNum;
                                            TextView tv_in_room_num = (TextView) convertView.findViewById(R.id.tv_in_room_num);
                                            SimpleDraweeView iv_first_head = (SimpleDraweeView) convertView.findViewById(R.id.iv_first_head);
                                            tv_in_room_num.setText(inRoomNum + "");
                                            iv_first_head.setImageURI(longWolfKillPlayerInfoEntry.getValue().image);
                                            break;
                                        }

                                    }
                                    return convertView;
                                }
                            });
                            if (giveUpVoteList.size() != 0) {
                                ll_ticket_result.addView(item_ticket_result);
                            }
                        }

                        // The vote block is added even when no item was placed in it.
                        msg_list.addView(rl_ticket_kill_people);

                    } else {
                        msg_list.setVisibility(View.GONE);
                    }


                }
            }

        }
        return convertView;
    }
}
