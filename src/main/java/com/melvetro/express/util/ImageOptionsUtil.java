/*
 * Builds Universal Image Loader display options. getOption picks a drawable by index, and
 * initLoadImage uses those drawables for the loading, empty-URI and failure states.
 */
package com.melvetro.express.util;

import android.graphics.Bitmap;

import com.melvetro.express.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageOptionsUtil {
	
	public static DisplayImageOptions getOption(int index){
		// Only index 0 picks the head icon. Every other value, negative ones included, picks the
		// express-list logo.
		if(index == 0){
			return initLoadImage(R.drawable.icon_my_head,
								 R.drawable.icon_my_head,
								 R.drawable.icon_my_head);
		}else{
			return initLoadImage(R.drawable.icon_logo_express_list,
								 R.drawable.icon_logo_express_list,
								 R.drawable.icon_logo_express_list);
		}
	}
	
	public static DisplayImageOptions initLoadImage(int showStubImage,int imgForEmptyUri,int imgOnFail){
		// Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel and no
		// alpha, against 4 bytes for ARGB_8888) and scaled with EXACTLY_STRETCHED.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
								  .showStubImage(showStubImage)          	
								  .showImageForEmptyUri(imgForEmptyUri)  	
								  .showImageOnFail(imgOnFail)       		
								  .cacheInMemory(true)                		
								  .cacheOnDisc(true)                   		
								  .bitmapConfig(Bitmap.Config.RGB_565)
								  .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
								  .build();
		return options;
	}

}
