/*
 * Lets the user change a private room's game type among three choices. onData builds one row per
 * label in arr, ticks the row for the room's current type, and shows them. A tap is checked
 * against the cached user's level and then sent to the model as type position plus one. On success
 * the tick moves to the tapped row, an event carrying the new type is posted on RxBus, and the
 * screen closes.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Model.BaoJianModel;
import com.obsalor.app.R;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomTypeDTO;
import com.obsalor.app.UI.SpecialRoom.adapter.PrivateRoomGameTypeAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.PrivateRoomChangeTypeEvent;
import com.obsalor.app.util.RxBus;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

public class PrivateRoomGameTypeActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, PrivateRoomGameTypeAdapter.OnItemClickListener {

    @InjectView(R.id.rv_private_room_game_type)
    RecyclerView rvPrivateRoomGameType;
    /**
     * The rows shown by the adapter; modifyGameType changes their check flags in place before
     * notifying it.
     */
    private List<RoomTypeDTO> data = new ArrayList<>();
    /**
     * Row labels; their order matters because a row's index plus one is the type code sent, so
     * index 0 is type 1.
     */
    private String[] arr = {"狼人杀（娱）", "狼人杀（标）", "狼人杀（高）"};
    private RoomTypeDTO roomTypeDTO;
    private PrivateRoomGameTypeAdapter mAdapter;
    private String roomtype;
    private ACache mcache;
    private UserPersonalInfo userinfo;
    private String roomId;
    /**
     * Used to tell other screens the new type once the server accepts it.
     */
    private RxBus rxBus;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Current type as "1", "2" or "3"; onData uses it to pick the initially ticked row.
        roomtype = getIntent().getStringExtra("roomtype");
        roomId = getIntent().getStringExtra("roomId");
        setContentView(R.layout.activity_private_room_game_type);
    }

    @Override
    protected void onInit() {
        super.onInit();
        ButterKnife.inject(this);
        rxBus = RxBus.getInstance();
        mcache = ACache.get(this);
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
    }

    @Override
    protected void onData() {
        super.onData();
        rvPrivateRoomGameType.setLayoutManager(new LinearLayoutManager(this));
        for (int i = 0; i < arr.length; i++) {
            roomTypeDTO = new RoomTypeDTO(arr[i], false);
            data.add(roomTypeDTO);
        }
        // Maps the type code to a row index, so "2" ticks row 1; any other value leaves every row
        // unticked.
        switch (roomtype) {
            case "1":
                data.get(0).setCheck(true);
                break;
            case "2":
                data.get(1).setCheck(true);
                break;
            case "3":
                data.get(2).setCheck(true);
                break;

        }


        mAdapter = new PrivateRoomGameTypeAdapter(data, this);
        mAdapter.setOnItemClickListener(this);
        rvPrivateRoomGameType.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.private_room_game_type));
    }


    /**
     * Level gating: below level 3 only row 0 is allowed, and below level 10 only rows 0 and 1. For
     * example, a level-5 user tapping row 2 fails the first test because 5 is not below 3, then
     * matches the second because 5 < 10 and 2 > 1, so they only get a toast. A level-12 user
     * tapping the same row sends type 3.
     */
    @Override
    public void onItemCick(RoomTypeDTO roomTypeDTO, int positon) {
        if (userinfo.getLevel() < 3 && positon > 0) {
            showToast(getResources().getString(R.string.level_short));
        } else if (userinfo.getLevel() < 10 && positon > 1) {
            showToast(getResources().getString(R.string.level_short));
        } else {
            modifyGameType(roomTypeDTO, positon + 1);
        }


    }

    /**
     * On success it toasts, clears every row's tick, ticks the tapped row and refreshes the
     * adapter before posting and closing. On failure only a TaskException shows a message; other
     * errors are ignored.
     */
    private void modifyGameType(RoomTypeDTO roomTypeDTO, final int type) {
        BaoJianModel.getmInstance().modifyType(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, String.valueOf(type), new OnLoadListener<String>() {
            @Override
            public void onSuccess(String dat) {
                showToast(getResources().getString(R.string.change_success));
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                roomTypeDTO.setCheck(true);
                mAdapter.notifyDataSetChanged();
                // The event carries the same 1-to-3 code the server received, matching the codes
                // read from "roomtype".
                rxBus.post(new PrivateRoomChangeTypeEvent(type));
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof TaskException) {
                    showToast(getResources().getString(R.string.game_type_error));
                }
            }
        });
    }
}
