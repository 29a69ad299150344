package com.obsalor.app.modelbean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A row recording the local database version (DbVersionDao.save).
 */
@Table(name = "DbVersionBean")
public class DbVersionBean {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "version")
    private int version;
}
