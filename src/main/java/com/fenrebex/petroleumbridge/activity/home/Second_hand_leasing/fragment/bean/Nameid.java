package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean;

import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.List;

/**
 * The category of a listing: a sub-category of the category tree (pid is its top category).
 */
public class Nameid extends List {
}
