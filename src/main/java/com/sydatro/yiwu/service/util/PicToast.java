/*
 * Shows a long, centred Toast built from the toast_pic_msg layout with a message and an image. The
 * static helpers create a throwaway instance and pick a success image, a fail image or one the
 * caller gives.
 */
package com.sydatro.yiwu.service.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydatro.yiwu.service.R;

public class PicToast {

   public void showPicToast(Context context, String msg, int resId){
       LayoutInflater inflater = LayoutInflater.from(context);
       View view = inflater.inflate(R.layout.toast_pic_msg, null);
       TextView tv_msg = (TextView)view.findViewById(R.id.tv_msg);
       tv_msg.setText(msg);
       ImageView iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
       // A resId of 0 keeps whatever image the layout itself defines.
       if(resId!=0){
           iv_pic.setImageResource(resId);
       }
       // A Toast created with new plus setView shows the inflated layout instead of the standard
       // text toast.
       Toast toast = new Toast(context);
       toast.setGravity(Gravity.CENTER, 0, 0);
       toast.setDuration(Toast.LENGTH_LONG);
       toast.setView(view);
       toast.show();
   }

   public static void successShow(Context context,String msg){
       PicToast picToast = new PicToast();
       picToast.showPicToast(context,msg,R.mipmap.success);
   }

   public static void failShow(Context context,String msg){
       PicToast picToast = new PicToast();
       picToast.showPicToast(context,msg,R.mipmap.fail);
   }

   public static void normalShow(Context context,String msg,int resId){
       PicToast picToast = new PicToast();
       picToast.showPicToast(context,msg, resId);
   }
}
