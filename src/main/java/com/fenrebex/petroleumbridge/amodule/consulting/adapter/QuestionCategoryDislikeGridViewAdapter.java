/*
 * Gives gridviewad a live view of the users' names instead of a copy: each get calls getName on
 * the current item, and size follows the list.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.my.activity.certification.gridviewad;
import com.fenrebex.petroleumbridge.bean.UserList;

import java.util.AbstractList;
import java.util.List;

/**
 * 问题分类页面：已关注的分类名，点击即取消关注
 */
public class QuestionCategoryDislikeGridViewAdapter extends gridviewad {

    public QuestionCategoryDislikeGridViewAdapter(Context mContext, List<UserList> list) {
        // This AbstractList overrides only get and size, so add and set throw and the parent can
        // only read it.
        super(mContext, new AbstractList<String>() {
            @Override
            public String get(int index) {
                return list.get(index).getName();
            }

            @Override
            public int size() {
                return list.size();
            }
        });
    }
}
