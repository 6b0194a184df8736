/*
 * Every method is a no-op default, so an implementer overrides only the actions its list offers,
 * and calls to the others are silently ignored. Each method takes an index or position in the
 * caller's list.
 */
package com.velbenor.sports.views.listener;

/**
 * 约运动报名者/参与者列表的操作；各页面只处理自己列表上有的操作
 */
public interface EnrollActionListener {
    default void onSelectPerson(int index) {
    }

    default void onRemovePerson(int index) {
    }

    default void onConfirmPerson(int index) {
    }

    default void onStatusChanged(int index) {
    }

    default void onStatusReset(int index) {
    }

    default void onStatusCleared(int index) {
    }

    default void onItemSelected(int position) {
    }

    default void onItemLongClick(int position) {
    }

    default void onItemToggled(int position) {
    }

    default void onItemRemoved(int position) {
    }

    default void onItemPreview(int position) {
    }

    default void onItemDoubleClick(int position) {
    }
}
