/*
 * Shows character icons: the constructor inflates the icon layout into this LinearLayout, and
 * findViews stores its two image views, making both fully transparent.
 */
package yct.qsjl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

//用来显示 人物的图标
public class icon extends LinearLayout {
    ImageView mrole;
    ImageView other;

    //构造函数
    public icon(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.icon, this, true);
        //人物
        findViews();
    }


    public void findViews() {

        mrole = findViewById(R.id.mrole);

        mrole.setAlpha(0);
        other = findViewById(R.id.tnl);
        other.setAlpha(0);
    }
}
