package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A preference with its own layout that shows its icon, read from the icon attribute or set
 * later, in the view with the icon view id: as the image of an ImageView, or beside the text of a
 * TextView.
 */
public abstract class IconPreferenceBase extends BasePreference {

	public IconPreferenceBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(getLayoutResource());
		TypedArray attributes = context.obtainStyledAttributes(attrs, getStyleableAttributes(), defStyle, 0);
		Drawable icon = attributes.getDrawable(getExtraLayoutIndex());
		attributes.recycle();
		if (icon != null) {
			setIcon(icon);
		}
	}

	@Override
	public abstract int getLayoutResource();

	public abstract int getIconViewId();

	/**
	 * Index of the icon attribute in the styleable attributes.
	 */
	public abstract int getExtraLayoutIndex();

	public abstract int[] getStyleableAttributes();

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View iconView = view.findViewById(getIconViewId());
		if (iconView instanceof ImageView) {
			((ImageView) iconView).setImageDrawable(getIcon());
		} else if (iconView instanceof TextView) {
			((TextView) iconView).setCompoundDrawablesWithIntrinsicBounds(getIcon(), null, null, null);
		}
	}
}
