/*
 * Keeps one process-wide GreenDao login DAO, created lazily by the holder class on the first
 * get(). init(Context) must run before getUserdatabaseDao(), which returns null until then.
 */
package com.base.appapplication.storage;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * @Description GreenDao 数据库 用户DB
 */
public class DBMangeUser {
    private loginBeanDao loginBeanDao;
    //本地数据库管理类
    private static class SingletonHolder {
        private static DBMangeUser instance = new DBMangeUser();
    }
    public static DBMangeUser get() {
        return DBMangeUser.SingletonHolder.instance;
    }
    private static final String DB_NAME = "user_database";
    //初始化 用户数据库
    public void init(Context context) {
        //通过DB名称 来检查是否有此db库 没有会自动创建
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        Database db = helper.getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        // DevOpenHelper opens or creates user_database. Calling init again starts a new session
        // and replaces this reference.
        loginBeanDao = session.getLoginBeanDao();
    }
    //单例模式
    private DBMangeUser() {
    }

    public loginBeanDao getUserdatabaseDao() {
        return loginBeanDao;
    }
}
