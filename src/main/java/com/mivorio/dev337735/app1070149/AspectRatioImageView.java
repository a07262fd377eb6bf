package com.mivorio.dev337735.app1070149;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that can size one dimension from the other using the drawable's intrinsic aspect
 * ratio, optionally capped by a fraction of an ancestor view's size.
 */
public class AspectRatioImageView
   extends ImageView
{
   private final boolean heightFromWidth;
   private final boolean widthFromHeight;
   private final double heightRatio;
   private final int parentId;
   private final double widthRatio;

   public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet)
   {
      this(paramContext, paramAttributeSet, 0);
   }

   public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
   {
      super(paramContext, paramAttributeSet, paramInt);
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

   protected void onMeasure(int paramInt1, int paramInt2)
   {
      int n = getPaddingLeft() + getPaddingRight();
      int i1 = getPaddingTop() + getPaddingBottom();
      // d1 and d2 are the content box: the offered size minus padding.
      double d1 = View.MeasureSpec.getSize(paramInt1) - n;
      double d2 = View.MeasureSpec.getSize(paramInt2) - i1;
      // The ancestor cap is only looked up when at least one ratio differs from 1.
      if ((this.parentId != View.NO_ID) && ((this.widthRatio != 1.0D) || (this.heightRatio != 1.0D)))
      {
         ViewParent localViewParent = getParent();
         // Walks up to the first parent whose id matches; each parent on the way is cast to View.
         while (localViewParent != null)
         {
            View localView3 = (View)localViewParent;
            if (localView3.getId() == this.parentId)
            {
               ViewGroup.LayoutParams localLayoutParams2 = localView3.getLayoutParams();
               if (localLayoutParams2 == null)
                  break;
               double d3;
               // A positive layout width is a fixed pixel size; MATCH_PARENT and WRAP_CONTENT are
               // negative, so the last measured size is used instead, which is 0 if the ancestor
               // has not been measured yet.
               if (localLayoutParams2.width > 0)
                  d3 = localLayoutParams2.width;
               else
                  d3 = localView3.getMeasuredWidth();
               // Example: ancestor 1000 px wide, widthRatio 0.5, padding 20 gives a cap of 480.
               double d4 = d3 * this.widthRatio - n;
               double d5;
               if (localLayoutParams2.height > 0)
                  d5 = localLayoutParams2.height * this.heightRatio - i1;
               else
                  d5 = localView3.getMeasuredHeight() * this.heightRatio - i1;
               // A cap only ever shrinks the box, and is ignored when not positive.
               if ((d4 > 0.0D) && (d1 > d4))
                  d1 = d4;
               if ((d5 > 0.0D) && (d2 > d5))
                  d2 = d5;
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
            double d9 = localDrawable.getIntrinsicWidth();
            double d10 = localDrawable.getIntrinsicHeight();
            // Uses the smaller of the two scale factors so both sides fit. Example: an 800x600 drawable in a 400x400 box scales by
            // min(0.5, 0.667) = 0.5, giving 400x300 plus padding.
            if ((d9 > 0.0D) && (d10 > 0.0D))
               super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(d9 * Math.min(Math.abs(d1 / d9), Math.abs(d2 / d10)) + 0.5D) + n, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int)(d10 * Math.min(Math.abs(d1 / d9), Math.abs(d2 / d10)) + 0.5D) + i1, View.MeasureSpec.EXACTLY));
            else
               super.onMeasure(paramInt1, paramInt2);
         }
         else if (this.heightFromWidth)
         {
            double d7 = localDrawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report -1, so they fall back to normal
            // measuring.
            if (d7 > 0.0D)
            {
               double d8 = localDrawable.getIntrinsicHeight();
               // The width spec passes through unchanged. Example: width 300 with a 200x100
               // drawable gives height 150 plus padding; +0.5 rounds to nearest.
               super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec((int)(d1 * d8 / d7 + 0.5D) + i1, View.MeasureSpec.EXACTLY));
            }
            else
            {
               super.onMeasure(paramInt1, paramInt2);
            }
         }
         else if (this.widthFromHeight)
         {
            double d5 = localDrawable.getIntrinsicHeight();
            if (d5 > 0.0D)
            {
               double d6 = localDrawable.getIntrinsicWidth();
               super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(d2 * d6 / d5 + 0.5D) + n, View.MeasureSpec.EXACTLY), paramInt2);
            }
            else
            {
               super.onMeasure(paramInt1, paramInt2);
            }
         }
         else
         {
            super.onMeasure(paramInt1, paramInt2);
         }
      }
      else
      {
         super.onMeasure(paramInt1, paramInt2);
      }
   }
}
