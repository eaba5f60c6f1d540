package com.talvario.dwdemo.dashboard.home.ui.components

import app.home.stack.HomeStackCard

/**
 * loadPage and refresh suspend; items() returns the current list without suspending.
 */
interface CardManager {
    suspend fun loadPage(page: Int);

    fun items(): List<HomeStackCard>;
    suspend fun refresh();
}
