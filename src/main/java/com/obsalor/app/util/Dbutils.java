package com.obsalor.app.util;

import android.text.TextUtils;

import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;

/**
 * 聊天数据库（xUtils3）：每个用户目录一个 obsalor_chat.db。目录为空时用应用默认的数据库目录。
 * 需要先 x.Ext.init(app)（App.onCreate 里）。
 */
public class Dbutils {

    private static final String DB_NAME = "obsalor_chat.db";
    private static final int DB_VERSION = 1;

    public static DbManager getDbManager(String dbDir) {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true);
        if (!TextUtils.isEmpty(dbDir)) {
            File dir = new File(dbDir);
            dir.mkdirs();
            config.setDbDir(dir);
        }
        // x.getDb keeps one DbManager per config (dir + name), so repeated calls reuse it.
        return x.getDb(config);
    }
}
