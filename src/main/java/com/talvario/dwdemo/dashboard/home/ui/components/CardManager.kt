package com.talvario.dwdemo.dashboard.home.ui.components

import app.home.stack.HomeStackCard

/**
 * markCardRead and refresh suspend; getCards() returns the current list without suspending.
 */
interface CardManager {
    suspend fun markCardRead(cardId: Int);

    fun getCards(): List<HomeStackCard>;
    suspend fun refresh();
}
