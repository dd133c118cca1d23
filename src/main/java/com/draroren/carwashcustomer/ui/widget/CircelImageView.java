/*
 * Draws the view's drawable, of any kind, as a disc centred in the view, scaled so it fills the
 * disc, and strokes a ring around it when a border width is set. The constructors read the border
 * attributes once into borderWidth and borderPaint. On every draw, toBitmap turns the drawable
 * into a bitmap, and a shader whose matrix scales and centres that bitmap paints the disc.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draroren.carwashcustomer.R;

/**
 * An ImageView that shows its image cropped to the largest centred circle, with an optional
 * border (border_width, border_color).
 */
public class CircelImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private int borderWidth;

	public CircelImageView(Context context) {
		super(context);
		init(context, null);
	}

	public CircelImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, 0xFFFFFFFF));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		if (bitmap == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// outer is half the smaller side inside the padding. For example, a 100 by 60 view with 10
		// px padding all round gives min(80, 40) / 2 = 20. inner keeps the border's width inside
		// that radius.
		float outer = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float inner = outer - borderWidth;
		// Nothing is drawn when the border is as wide as the radius, or when there is no room
		// inside the padding.
		if (inner <= 0) {
			return;
		}
		// Scale the image to cover the circle and centre it.
		float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		// Scaling by the larger ratio covers the disc in both directions. For example, inner 20
		// and a 100 by 50 bitmap give scale max(0.4, 0.8) = 0.8, so the image is 80 by 40 and the
		// circle clips its sides. The translation then puts the scaled image's centre on the
		// view's centre.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, inner, bitmapPaint);
		if (borderWidth > 0) {
			// A stroke straddles its path, so a circle half a border width inside outer keeps the
			// whole ring between inner and outer.
			canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1, so
		// each side is at least 1 px. Non-bitmap drawables are rendered into a new bitmap on every
		// draw.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
