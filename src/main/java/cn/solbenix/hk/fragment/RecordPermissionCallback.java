/*
 * Carries a VoiceFragment reference as a ViewCallback but adds no behaviour of its own.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.voice.view.ViewCallback;

/**
 * This holds the fragment reference but overrides no ViewCallback methods.
 */
class RecordPermissionCallback implements ViewCallback {
    /**
     * 指向Outter Class 对象的引用
     */
    final VoiceFragment fragment;
    
    RecordPermissionCallback(final VoiceFragment f) {
        fragment = f;
    }
}
