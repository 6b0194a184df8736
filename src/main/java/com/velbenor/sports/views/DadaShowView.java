package com.velbenor.sports.views;

/**
 * 秀/约详情页(可分享)
 */
public interface DadaShowView extends ShareClickListener {
}
