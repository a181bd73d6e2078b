/*
 * Builds the game's control panel: the constructor inflates the gamekey layout into this
 * LinearLayout, then findViews looks up the skill buttons and effect images by id and keeps them
 * in fields.
 */
package yct.qsjl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class gamekey extends LinearLayout {

    ImageButton btn_fire;
    ImageButton btn_laser;
    ImageButton btn_trap;
    ImageButton btn_dz;
    ImageButton btn_atk_down;
    ImageButton btn_ball;
    ImageView ani_atk;
   ImageView ani_fx;
   ImageView mrole;
    ImageView other;
    //构造函数
    public gamekey(Context context) {
        super(context);

        // Attaching with true makes the inflated children part of this view, so findViews must run
        // after this line or its lookups would come back null.
        LayoutInflater.from(context).inflate(R.layout.gamekey, this, true);
        findViews();
    }


    public
        void findViews(){
        ani_fx = findViewById(R.id.ani_fx);

        ani_atk =findViewById(R.id.ani_atk);


        btn_atk_down = findViewById(R.id.btn_atk_down);
        // Alpha 0 makes this button fully transparent while it still keeps its place in the
        // layout.
        btn_atk_down.setAlpha(0);
        //物理技能
        btn_fire =findViewById(R.id.btn_fire);
        btn_laser =findViewById(R.id.btn_laser);
        btn_trap =findViewById(R.id.btn_trap);
        btn_dz =findViewById(R.id.btn_dz);

        //魔法技能
        btn_ball =findViewById(R.id.btn_ball);

    }
}
