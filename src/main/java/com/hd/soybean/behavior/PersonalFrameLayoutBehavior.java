/*
 * Animates a profile header as the RecyclerView it depends on is translated. CoordinatorLayout
 * calls onDependentViewChanged whenever the list moves, and the list's translationY drives every
 * step. A negative translation collapses the header over collapseDistance: it shrinks the avatar,
 * nickname row and follow button toward a top bar, fades the gender icon and slides the signature
 * and counts up at half speed. Zero or positive translation resets those views and lets the whole
 * header follow the list down. Child views are looked up on first use and cached in fields.
 */
package com.hd.soybean.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.soybean.R;
import com.caldevio.android.lib.utils.DisplayUtils;

public class PersonalFrameLayoutBehavior extends CoordinatorLayout.Behavior<View>
{

    private Context context;

    /**
     * 195dp in pixels, the upward shift at which collapse is complete. Rate is minus the
     * translation divided by this, so -195dp gives rate 1. It is the same 195dp the list behavior
     * uses as its furthest upward shift, so rate stays within 0 to 1.
     */
    private int collapseDistance;

    /**
     * The cached child views are null until first found. Each update method retries the lookup
     * while its view is still null and skips its work if the view is not found.
     */
    private ImageView avatarView;

    private LinearLayout nicknameLayout;

    private ImageView genderView;

    private ImageView followButton;

    private TextView signatureView;

    private LinearLayout numberMsgLayout;

    public PersonalFrameLayoutBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        collapseDistance = DisplayUtils.dipToPixels(context, 195);
    }

    /**
     * Any RecyclerView sibling is a dependency, so each move of the list triggers
     * onDependentViewChanged.
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child,
                                   @NonNull View dependency)
    {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
                                          @NonNull View child, @NonNull View dependency)
    {
        int translation = (int) dependency.getTranslationY();
        // updateAvatar must run first because updateFollow and updateGender read avatarView, which
        // it looks up.
        updateAvatar(child, translation);
        updateNickname(child, translation);
        updateSignature(child, translation);
        updateGender(child, translation);
        updateFollow(child, translation);
        updateNumberMsg(child, translation);

        if (translation < 0)
        {
            // alpha = rate*(rate-1)+1 is 1 at rate 0, dips to 0.75 at rate 0.5 and returns to 1 at
            // rate 1, so the header dims only mid-collapse.
            double rate = (0 - translation * 1.0 / collapseDistance);
            float alpha = (float) (rate * (rate - 1) + 1);
            child.setAlpha(alpha);
            // The header holds its place while the list slides up over it.
            child.setTranslationY(0); // Stop translate
        }
        else
        {
            child.setAlpha(1);
            // A downward pull moves the whole header by the same amount as the list.
            child.setTranslationY(translation);
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * Fades the gender icon linearly with alpha = 1 - rate; a translation of half collapseDistance
     * gives 0.5. When not collapsing, alpha is reset to 1.
     */
    private void updateNickname(View child, int translation)
    {
        if (genderView == null)
        {
            // Initiate gender view
            genderView = (ImageView) child.findViewById(R.id.sr_id_user_center_gender);
        }

        if (genderView == null)
        {
            return;
        }

        if (translation < 0)
        {
            // Collapsing
            // Alpha animation
            float rate = Math.abs(translation) * 1.0f / collapseDistance;
            genderView.setAlpha(1.0f - rate);
        }
        else
        {
            // Expending, Reset views' properties
            genderView.setAlpha(1.0f);
        }
    }

    /**
     * Shrinks the avatar and moves it toward a top-left target. Translation is -rate times the
     * offset from its current centre to the target, so at rate 0 it stays put and at rate 1 it
     * reaches the target.
     */
    private void updateAvatar(View child, int translation)
    {
        if (avatarView == null)
        {
            // Initiate avatar view
            avatarView = (ImageView) child.findViewById(R.id.sr_id_personal_head_avatar);
        }

        if (avatarView == null)
        {
            return;
        }

        // Returns early unless the parent is a ViewGroup, because the target math adds the
        // parent's left and top.
        ViewParent parent = avatarView.getParent();
        if (!(parent instanceof ViewGroup))
        {
            return;
        }
        ViewGroup parentGroup = (ViewGroup) parent;

        if (translation < 0)
        {
            // Collapsing
            // Scale animation
            double rate = 0 - translation * 1.0 / collapseDistance;
            // Rate 0 gives scale 1.0, rate 0.5 gives 0.7, and rate 1 gives 0.4.
            float scale = (float) (0.4 + 0.6 * (1 - rate));
            int halfWidth = Math.abs(avatarView.getRight() - avatarView.getLeft());
            int halfHeight = Math.abs(avatarView.getBottom() - avatarView.getTop());
            // The pivot is placed at the centre of the laid-out bounds, so scaling keeps the
            // centre fixed and translation alone positions it.
            avatarView.setPivotX(0.5f * halfWidth);
            avatarView.setPivotY(0.5f * halfHeight);
            avatarView.setScaleX(scale);
            avatarView.setScaleY(scale);

            // Translate animation
            int x = parentGroup.getLeft() + avatarView.getLeft() + halfWidth / 2 -
                    (DisplayUtils.dipToPixels(context, 54) +
                            (int) (0.2f * halfWidth));
            avatarView.setTranslationX((float) (rate * (0 - x)));
            int y = parentGroup.getTop() + avatarView.getTop() + halfHeight / 2 -
                    (DisplayUtils.getStatusBarHeight(context) +
                            DisplayUtils.dipToPixels(context, 24));
            avatarView.setTranslationY((float) (rate * (0 - y)));
        }
        else
        {
            // Expending, Reset views' properties
            int halfWidth = Math.abs(avatarView.getRight() - avatarView.getLeft());
            int halfHeight = Math.abs(avatarView.getBottom() - avatarView.getTop());
            avatarView.setPivotX(0.5f * halfWidth);
            avatarView.setPivotY(0.5f * halfHeight);
            avatarView.setScaleX(1.0f);
            avatarView.setScaleY(1.0f);
            avatarView.setTranslationX(0.0f);
            avatarView.setTranslationY(0.0f);
        }
    }

    /**
     * Scales the nickname row from 1 to 0.73 and moves it beside the collapsed avatar. Its x and y
     * use the row's own left and top, with no parent offset added.
     */
    private void updateFollow(View child, int translation)
    {
        if (nicknameLayout == null)
        {
            nicknameLayout = (LinearLayout) child.findViewById(
                    R.id.sr_id_user_center_nickname_layout);
        }

        if (nicknameLayout == null)
        {
            return;
        }

        if (translation < 0)
        {
            // Collapsing
            // Scale animation
            double rate = 0 - translation * 1.0 / collapseDistance;
            // At rate 1 the scale is 0.73; the 0.365 used below is half of that.
            float scale = (float) (0.73 + 0.27 * (1 - rate));
            int halfWidth = Math.abs(nicknameLayout.getRight() - nicknameLayout.getLeft());
            int halfHeight = Math.abs(nicknameLayout.getBottom() - nicknameLayout.getTop());
            nicknameLayout.setPivotX(0.5f * halfWidth);
            nicknameLayout.setPivotY(0.5f * halfHeight);
            nicknameLayout.setScaleX(scale);
            nicknameLayout.setScaleY(scale);

            // Translate animation
            int topLeftX = nicknameLayout.getLeft();
            int distanceFromAvatarX = DisplayUtils.dipToPixels(context, 60);
            int iconActualWidth = (int) (0.4f * Math.abs(avatarView.getRight() - avatarView.getLeft()));
            int contentActualWidth = (int) (0.365f * halfWidth);
            // 0.4 of the avatar width is the avatar's shrunk width. The row's shrunk left edge
            // therefore targets 60dp plus that width, just right of an avatar whose left edge sits
            // at 54dp.
            int targetCenterX = distanceFromAvatarX + iconActualWidth + contentActualWidth;
            int x = topLeftX + halfWidth / 2 - targetCenterX;
            nicknameLayout.setTranslationX((float) (rate * (0 - x)));
            // The vertical target matches the avatar's: status bar height plus 24dp.
            int y = nicknameLayout.getTop() + halfHeight / 2 -
                    (DisplayUtils.getStatusBarHeight(context) + DisplayUtils.dipToPixels(context, 24));
            nicknameLayout.setTranslationY((float) (rate * (0 - y)));
        }
        else
        {
            // Expending, Reset views' properties
            int halfWidth = Math.abs(nicknameLayout.getRight() - nicknameLayout.getLeft());
            int halfHeight = Math.abs(nicknameLayout.getBottom() - nicknameLayout.getTop());
            nicknameLayout.setPivotX(0.5f * halfWidth);
            nicknameLayout.setPivotY(0.5f * halfHeight);
            nicknameLayout.setScaleX(1.0f);
            nicknameLayout.setScaleY(1.0f);
            nicknameLayout.setTranslationX(0.0f);
            nicknameLayout.setTranslationY(0.0f);
        }
    }

    /**
     * Scales the follow button from 1 to 0.73 and moves it toward the top-right. Its position adds
     * the left and top of avatarView's parent.
     */
    private void updateGender(View child, int translation)
    {
        if (followButton == null)
        {
            // Initiate follow button view
            followButton = (ImageView) child.findViewById(R.id.sr_id_personal_follow);
        }

        if (followButton == null)
        {
            return;
        }

        ViewParent parent = avatarView.getParent();
        if (!(parent instanceof ViewGroup))
        {
            return;
        }
        ViewGroup parentGroup = (ViewGroup) parent;

        if (translation < 0)
        {
            // Collapsing
            // Scale animation
            double rate = 0 - translation * 1.0 / collapseDistance;
            float scale = (float) (0.73 + 0.27 * (1 - rate));
            int halfWidth = Math.abs(followButton.getRight() - followButton.getLeft());
            int halfHeight = Math.abs(followButton.getBottom() - followButton.getTop());
            followButton.setPivotX(0.5f * halfWidth);
            followButton.setPivotY(0.5f * halfHeight);
            followButton.setScaleX(scale);
            followButton.setScaleY(scale);

            // Translate animation
            int oX = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 54);
            int iconActualWidth = (int) (0.365f * halfWidth);
            int tX = oX - iconActualWidth;
            int x = parentGroup.getLeft() + followButton.getLeft() + halfWidth / 2 - tX;
            followButton.setTranslationX((float) (rate * (0 - x)));
            int y = parentGroup.getTop() + followButton.getTop() + halfHeight / 2 -
                    (DisplayUtils.getStatusBarHeight(context) + DisplayUtils.dipToPixels(context, 24));
            followButton.setTranslationY((float) (rate * (0 - y)));
        }
        else
        {
            // Expending, Reset views' properties
            int halfWidth = Math.abs(followButton.getRight() - followButton.getLeft());
            int halfHeight = Math.abs(followButton.getBottom() - followButton.getTop());
            followButton.setPivotX(0.5f * halfWidth);
            followButton.setPivotY(0.5f * halfHeight);
            followButton.setScaleX(1.0f);
            followButton.setScaleY(1.0f);
            followButton.setTranslationX(0.0f);
            followButton.setTranslationY(0.0f);
        }
    }

    /**
     * Slides the signature up by half the list's shift, so -200 gives -100. The arithmetic shift
     * rounds odd negatives down, so -7 gives -4.
     */
    private void updateSignature(View child, int translation)
    {
        if (signatureView == null)
        {
            // Initiate signature text view
            signatureView = (TextView) child.findViewById(R.id.sr_id_personal_head_signature);
        }

        if (signatureView == null)
        {
            return;
        }

        if (translation < 0)
        {
            // Collapsing
            // Translate animation
            signatureView.setTranslationX(0.0f);
            signatureView.setTranslationY(translation >> 1);
        }
        else
        {
            // Expending, Reset views' properties
            signatureView.setTranslationX(0.0f);
            signatureView.setTranslationY(0.0f);
        }
    }

    /**
     * Applies the same half-speed upward slide to the counts row, with no scaling or fading.
     */
    private void updateNumberMsg(View child, int translation)
    {
        if (numberMsgLayout == null)
        {
            // Initiate number message layout
            numberMsgLayout = (LinearLayout) child.findViewById(R.id.sr_id_personal_number_msg);
        }

        if (numberMsgLayout == null)
        {
            return;
        }

        if (translation < 0)
        {
            // Collapsing
            // Translate animation
            numberMsgLayout.setTranslationX(0.0f);
            numberMsgLayout.setTranslationY(translation >> 1);
        }
        else
        {
            // Expending, Reset views' properties
            numberMsgLayout.setTranslationX(0.0f);
            numberMsgLayout.setTranslationY(0.0f);
        }
    }
}
