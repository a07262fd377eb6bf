/*
 * Sizes an ImageView so its content keeps the drawable's proportions, using a mode and optional
 * caps read from layout attributes. The constructor reads the mode bits, an ancestor id and two
 * ratios once. onMeasure then shrinks the padding-free box to a fraction of a matching ancestor's
 * size and derives the missing side, or both sides, from the drawable's intrinsic size. It passes
 * the results to ImageView.onMeasure as EXACTLY specs. With no drawable, or with mode 0, ImageView
 * measures the view on its own.
 */
package com.mivorio.dev337735.app1070149;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView
   extends ImageView
{
   private final boolean heightFromWidth;
   private final boolean widthFromHeight;
   private final double heightRatio;
   /**
    * Id of the ancestor whose size caps this view; onMeasure finds it by walking up getParent().
    */
   private final int parentId;
   /**
    * Fractions of the ancestor's width and height used as caps; both default to 1.0, and while
    * both stay 1.0 no cap is looked up at all.
    */
   private final double widthRatio;

   public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet)
   {
      this(paramContext, paramAttributeSet, 0);
   }

   public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
   {
      super(paramContext, paramAttributeSet, paramInt);
      // Passing defStyleAttr lets a theme default supply these attributes; the TypedArray is
      // recycled once the last value has been read.
      TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.AspectRatioImageView, paramInt, 0);
      // aspectMode is a bit mask: bit 1 derives height from width, bit 2 derives width from
      // height, and both (value 3) fit the drawable inside the available box.
      this.heightFromWidth = ((0x1 & localTypedArray.getInt(R.styleable.AspectRatioImageView_aspectMode, 0)) == 1);
      this.widthFromHeight = ((0x2 & localTypedArray.getInt(R.styleable.AspectRatioImageView_aspectMode, 0)) == 2);
      // NO_ID means no ancestor cap is applied.
      this.parentId = localTypedArray.getResourceId(R.styleable.AspectRatioImageView_maxSizeParent, View.NO_ID);
      this.widthRatio = localTypedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0F);
      this.heightRatio = localTypedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0F);
      localTypedArray.recycle();
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      int horizontalPadding = getPaddingLeft() + getPaddingRight();
      int verticalPadding = getPaddingTop() + getPaddingBottom();
      // maxWidth and maxHeight are the content box: the offered size minus padding.
      double maxWidth = View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
      double maxHeight = View.MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
      // The lookup needs both an id and at least one ratio other than 1.0, so an ancestor id alone
      // with default ratios changes nothing.
      if ((this.parentId != View.NO_ID) && ((this.widthRatio != 1.0D) || (this.heightRatio != 1.0D)))
      {
         ViewParent localViewParent = getParent();
         // Walks outward from the direct parent and stops at the first ancestor with the matching
         // id; if none matches, the box keeps its offered size.
         while (localViewParent != null)
         {
            View localView3 = (View)localViewParent;
            if (localView3.getId() == this.parentId)
            {
               ViewGroup.LayoutParams localLayoutParams2 = localView3.getLayoutParams();
               if (localLayoutParams2 == null)
                  break;
               double ancestorWidth;
               // A fixed layout size in pixels is preferred; MATCH_PARENT and WRAP_CONTENT are
               // negative, so those fall back to the ancestor's last measured size, which is 0
               // before its first measure.
               if (localLayoutParams2.width > 0)
                  ancestorWidth = localLayoutParams2.width;
               else
                  ancestorWidth = localView3.getMeasuredWidth();
               // Example: a 1000 px wide ancestor with widthRatio 0.5 and 20 px of horizontal
               // padding gives a cap of 480 px of content width.
               double widthCap = ancestorWidth * this.widthRatio - horizontalPadding;
               double heightCap;
               if (localLayoutParams2.height > 0)
                  heightCap = localLayoutParams2.height * this.heightRatio - verticalPadding;
               else
                  heightCap = localView3.getMeasuredHeight() * this.heightRatio - verticalPadding;
               // A cap can only shrink the box, and a cap that is not positive is ignored, as when
               // the ancestor is unmeasured or the padding exceeds the fraction.
               if ((widthCap > 0.0D) && (maxWidth > widthCap))
                  maxWidth = widthCap;
               if ((heightCap > 0.0D) && (maxHeight > heightCap))
                  maxHeight = heightCap;
               break;
            }
            localViewParent = localView3.getParent();
         }
      }
      Drawable localDrawable = getDrawable();
      if (localDrawable != null)
      {
         if ((this.heightFromWidth) && (this.widthFromHeight))
         {
            double drawableWidth = localDrawable.getIntrinsicWidth();
            double drawableHeight = localDrawable.getIntrinsicHeight();
            // Uses the smaller of the two scale factors so both sides fit. Example: an 800x600 drawable in a 400x400 box scales by
            // min(0.5, 0.667) = 0.5, giving 400x300 plus padding.
            if ((drawableWidth > 0.0D) && (drawableHeight > 0.0D))
               super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(drawableWidth * Math.min(Math.abs(maxWidth / drawableWidth), Math.abs(maxHeight / drawableHeight)) + 0.5D) + horizontalPadding, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int)(drawableHeight * Math.min(Math.abs(maxWidth / drawableWidth), Math.abs(maxHeight / drawableHeight)) + 0.5D) + verticalPadding, View.MeasureSpec.EXACTLY));
            else
               super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         }
         else if (this.heightFromWidth)
         {
            double drawableWidth = localDrawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report -1, so the positive check falls back to
            // plain ImageView measuring instead of dividing by it.
            if (drawableWidth > 0.0D)
            {
               double drawableHeight = localDrawable.getIntrinsicHeight();
               // Keeps the offered width spec and forces the height. Example: a 500 px width spec
               // with 20 px of horizontal padding gives maxWidth 480, and a 200x100 drawable
               // yields 480*100/200 = 240, rounded by the +0.5, plus vertical padding.
               super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int)(maxWidth * drawableHeight / drawableWidth + 0.5D) + verticalPadding, View.MeasureSpec.EXACTLY));
            }
            else
            {
               super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
         }
         else if (this.widthFromHeight)
         {
            double drawableHeight = localDrawable.getIntrinsicHeight();
            if (drawableHeight > 0.0D)
            {
               double drawableWidth = localDrawable.getIntrinsicWidth();
               // Mirror of the branch above: the height spec is kept, and the width becomes
               // maxHeight times the drawable's width-to-height ratio, rounded, plus horizontal
               // padding.
               super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(maxHeight * drawableWidth / drawableHeight + 0.5D) + horizontalPadding, View.MeasureSpec.EXACTLY), heightMeasureSpec);
            }
            else
            {
               super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
         }
         else
         {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         }
      }
      else
      {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
   }
}
