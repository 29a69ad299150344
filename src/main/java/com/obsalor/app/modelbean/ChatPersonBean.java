package com.obsalor.app.modelbean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A chat member stored locally: the row key is the member's id (found by ChatPersonDao
 * .selectPersonList), circleId the group it was listed for (ChatPersonDao.select).
 */
@Table(name = "ChatPersonBean")
public class ChatPersonBean implements Serializable {
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "circleId")
    private String circleId;
}
