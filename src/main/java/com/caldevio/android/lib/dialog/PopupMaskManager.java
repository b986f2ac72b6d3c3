/*
 * Process-wide singleton that keeps, for each activity, the dialogs currently attached and a weak
 * reference to the mask view added to that activity's decor view. Activities are keyed by the
 * string form of their hashCode, and dialogs likewise. attach adds the mask on first use and
 * registers the dialog; detach unregisters it, handing the mask to the latest remaining dialog or
 * removing the view when none remain; updateAlpha forwards fade values to the mask under the
 * dialog's key.
 */
package com.caldevio.android.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.caldevio.android.lib.dialog.annotations.Style;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PopupMaskManager {

    private static PopupMaskManager instance;
    /**
     * Each list is in attach order, so its last entry is treated as the topmost dialog.
     */
    private final Map<String, List<PopupDialog>> listsByActivity;
    /**
     * Weak references, so this map does not keep a mask view alive on its own.
     */
    private final Map<String, WeakReference<PopupMaskLayer>> maskLayers;

    PopupMaskManager() {
        listsByActivity = new HashMap<>();
        maskLayers = new HashMap<>();
    }

    /**
     * Created lazily on first use; the method is synchronized as well as double-checked inside.
     */
    static synchronized PopupMaskManager getInstance(){
        if (instance == null) {
            synchronized (PopupMaskManager.class) {
                if (instance == null) {
                    instance = new PopupMaskManager();
                }
            }
        }
        return instance;
    }

    private Map<String, List<PopupDialog>> getListsByActivity() {
        return listsByActivity;
    }

    private Map<String, WeakReference<PopupMaskLayer>> getMaskLayers() {
        return maskLayers;
    }

    void attach(PopupDialog dialog){
        Context context = dialog.getContext();
        // A dialog built on a non-Activity context is never attached, so it shows with no mask.
        if(context == null || !(context instanceof Activity)) return;

        Activity activity = (Activity) context;
        String activityKey = String.valueOf(activity.hashCode());
        List<PopupDialog> lists = getListsByActivity().get(activityKey);
        if(lists == null){
            lists = new ArrayList<>();
        }
        // Attaching the same dialog again keeps one entry in its old position.
        if(!lists.contains(dialog)) {
            lists.add(dialog);
        }
        getListsByActivity().put(activityKey, lists);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView == null) return;

        // Looked up by a fixed id, so all dialogs of one activity share a single mask.
        View maskLayerView = decorView.findViewById(R.id.keep_bit_res_id_mask_layer);
        PopupMaskLayer maskLayer = null;
        if(maskLayerView instanceof  PopupMaskLayer){
            maskLayer = (PopupMaskLayer) maskLayerView;
        }
        if(maskLayer == null) {
            maskLayer = new PopupMaskLayer(activity);
            // The colour comes from the dialog that creates the mask. Later dialogs reuse the mask
            // with that colour. A dialog class without @Style gives the annotation's default, 0.
            Style style = dialog.getClass().getAnnotation(Style.class);
            // A colour of 0 leaves the mask fully transparent.
            maskLayer.setBackgroundColor(style == null ? 0 : style.maskLayoutColor());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            maskLayer.setId(R.id.keep_bit_res_id_mask_layer);
            // Added last to the decor view at full size, so it covers the activity content.
            decorView.addView(maskLayer, layoutParams);
            getMaskLayers().put(
                    activityKey,
                    new WeakReference<>(maskLayer)
            );
        }
        // The most recently attached dialog becomes the mask's callback for touches and back
        // presses.
        maskLayer.setMaskLayerCallback(dialog);
        maskLayer.addKey(String.valueOf(dialog.hashCode()));
    }

    void detach(PopupDialog dialog){
        Context context = dialog.getContext();
        if(context == null || !(context instanceof Activity)) return;

        Activity activity = (Activity) context;
        String activityKey = String.valueOf(activity.hashCode());
        List<PopupDialog> lists = getListsByActivity().get(activityKey);
        // With no list on record the mask counts as empty and is removed below.
        if(lists == null){
            lists = new ArrayList<>();
        }
        if(lists.contains(dialog)){
            lists.remove(dialog);
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView == null) return;

        View maskLayerView = decorView.findViewById(R.id.keep_bit_res_id_mask_layer);
        PopupMaskLayer maskLayer = null;
        if(maskLayerView instanceof  PopupMaskLayer){
            maskLayer = (PopupMaskLayer) maskLayerView;
        }
        if(maskLayer == null) return;

        int size = lists.size();
        if(size <= 0){
            // No dialogs left, so the mask view leaves the decor view; the next attach creates a
            // new one.
            decorView.removeView(maskLayer);
        }else{
            // Hand the mask over to the topmost remaining dialog.
            PopupDialog topDialog = null;
            // Scans from the end past null entries; for example, with A and B left after removing
            // C, B becomes the callback.
            for(int i=size-1; topDialog==null && i>=0; i--){
                topDialog = lists.get(i);
            }
            if(topDialog != null){
                maskLayer.setMaskLayerCallback(topDialog);
                maskLayer.addKey(String.valueOf(dialog.hashCode()));
            }
        }
        // The departing dialog's key is released in both branches.
        maskLayer.removeKey(String.valueOf(dialog.hashCode()));
    }

    void updateAlpha(PopupDialog dialog, float alpha){
        if(dialog == null) return;

        // Uses the same activity key as attach; a dialog with no stored mask, or whose mask was
        // collected, is skipped.
        int hashCode = dialog.getContext().hashCode();
        WeakReference<PopupMaskLayer> weakReference = maskLayers.get(String.valueOf(hashCode));
        if(weakReference == null || weakReference.get() == null) return;

        String key = String.valueOf(dialog.hashCode());
        weakReference.get().setAlphaForKey(key, alpha);
    }
}
