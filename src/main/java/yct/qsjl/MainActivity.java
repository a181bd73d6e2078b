/*
 * Runs a native game in an activity and lays a touch overlay (draggable joystick knob, attack
 * area, four skill buttons) and an icon overlay over it, turning touches into native messages.
 * onCreate stores the activity, starts sound and the purchase SDK, and posts a runnable. On its
 * first pass the runnable builds both overlays. After that it polls native state on every
 * main-loop turn to show or hide the keypad, switch music and repeat the attack. The knob position
 * maps to one of nine cells, kept in stickCell, which picks a direction id. Static methods swap
 * button images, icons and sounds, and yctPay places orders.
 */
package yct.qsjl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.Date;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import zwx.sbuffer.SBufferActivity;

public class MainActivity extends SBufferActivity {
	/**
	 * Fire button. A press sends msgfire and shows the pressed image of the set chosen by fireid.
	 * A release sends resfire and restores the normal image. A move whose raw screen point leaves
	 * the button bounds, widened by 80 on every side, is handled like a release, so dragging off
	 * the button stops firing. Returning false leaves each event to the button's own touch
	 * handling.
	 */
	private static View.OnTouchListener btn_fire_touch = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if( event.getAction() == MotionEvent.ACTION_DOWN ){
				msgfire();
				changefire(fireid(),true);
			}else if( event.getAction() == MotionEvent.ACTION_UP ){
				resfire();
				changefire(fireid(),false);
			}else if( event.getAction() == MotionEvent.ACTION_MOVE ){
				if ((event.getRawX()<(btn_fire.getLeft()-80))||(event.getRawY()<(btn_fire.getTop()-80))||
					(event.getRawX()>(btn_fire.getRight()+80))||(event.getRawY()>(btn_fire.getBottom()+80))){
					resfire();
					changefire(fireid(),false);
					System.out.println("ACTION_MOVE_OUT");
				}
			}
			return false;
		}	
	};
	/**
	 * Special-skill button. A press sends bskillmsg once and swaps to the dzfb image, and a
	 * release swaps back to dz. The move test checks the bounds of ani_fx, not of this button,
	 * widened by 80, and on leaving them sets dzfb again. No native call is made on release.
	 */
	private static View.OnTouchListener btn_dz_touch = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if( event.getAction() == MotionEvent.ACTION_DOWN ){
				bskillmsg();
				btn_dz.setImageResource(R.drawable.dzfb);
			}else if( event.getAction() == MotionEvent.ACTION_UP ){
				btn_dz.setImageResource(R.drawable.dz);
			}else if ( event.getAction() == MotionEvent.ACTION_MOVE ){
				if((event.getRawX()<(ani_fx.getLeft()-80))||(event.getRawY()<(ani_fx.getTop()-80))||
						(event.getRawX()>(ani_fx.getRight()+80))||(event.getRawY()>(ani_fx.getBottom()+80))){
					btn_dz.setImageResource(R.drawable.dzfb);
				}
			}
			return false;
		}	
	};
	/**
	 * Laser button: works like the fire button, but on release the image is reset before reslaser
	 * is sent, and a drag beyond the 80-wide margin resets both.
	 */
	private static View.OnTouchListener btn_laser_touch = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if( event.getAction() == MotionEvent.ACTION_DOWN ){
				msglaser();
				changelaser(laserid(),true);
			}else if( event.getAction() == MotionEvent.ACTION_UP ){
				changelaser(laserid(),false);
				reslaser();
				System.out.println("ACTION_UP");
			}else if( event.getAction() == MotionEvent.ACTION_MOVE ){
				if ((event.getRawX()<(btn_laser.getLeft()-80))||(event.getRawY()<(btn_laser.getTop()-80))||
						(event.getRawX()>(btn_laser.getRight()+80))||(event.getRawY()>(btn_laser.getBottom()+80))){
						reslaser();
						changelaser(laserid(),false);
					}
			}
			return false;
		}	
	};
	/**
	 * Trap button: only the press sends a native message (msgtrap). Release and a drag beyond the
	 * 80 margin just restore the normal image for trapid.
	 */
	private static View.OnTouchListener btn_trap_touch = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if( event.getAction() == MotionEvent.ACTION_DOWN ){
				msgtrap();
				changetrap(trapid(),true);
			}else if( event.getAction() == MotionEvent.ACTION_UP ){
				changetrap(trapid(),false);
			}else if( event.getAction() == MotionEvent.ACTION_MOVE ){
				if ((event.getRawX()<(btn_trap.getLeft()-80))||(event.getRawY()<(btn_trap.getTop()-80))||
						(event.getRawX()>(btn_trap.getRight()+80))||(event.getRawY()>(btn_trap.getBottom()+80))){
						changetrap(trapid(),false);
					}
			}
			return false;
		}	
	};	
		
	/**
	 * One listener instance serves both btn_atk_down and btn_ball, so they share lastX and lastY,
	 * the knob's last applied screen position. The attack area only toggles isatk and its opacity.
	 * The knob view is moved with layout() so its centre tracks the finger, clamped to the circle
	 * of radius cl_r. Each new position becomes a grid cell whose direction is sent to native
	 * code.
	 */
	private static View.OnTouchListener ballmove = new View.OnTouchListener(){
		int lastX;
		int lastY;		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch( event.getAction() ){			
			case MotionEvent.ACTION_DOWN:
				
					// Pressing the attack area only marks the attack as held and makes the area
					// opaque; the runnable then sends atkmsg on each pass while isatk stays true.
					if(v.equals(btn_atk_down)){
						isatk = true;
						btn_atk_down.setAlpha(255);
						firstImageButton = btn_atk_down;
					}else{
						
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
				
						// The joystick centre is re-taken as the knob's current left and top plus
						// the radius. The view is then shifted by the finger's offset from that
						// centre, so the knob jumps under the finger. Example: knob left 0, top
						// 494, finger at (90, 600) gives centre (69, 563) and a shift of (21, 37).
						cl_x = v.getLeft()+cl_r;
						cl_y = v.getTop()+cl_r;
						int dx = lastX-cl_x;
						int dy = lastY-cl_y;					
						int l = v.getLeft()+dx;
						int b = v.getBottom()+dy;
						int r = v.getRight()+dx;
						int t = v.getTop()+dy;
						v.layout(l, t, r, b);			
						// touchRect compares against the previous cell. stickCell starts at 0, so
						// the first press after start always counts as a change and sets s_resmsg.
						stickCell = touchRect(lastX,lastY,stickCell);
						// On a cell change resmsg(0) goes out before the new direction from
						// Ycontrol_run.
						if(s_resmsg){							
							resmsg(0);
						}
	
						Ycontrol_run(stickCell);	
						firstImageButton = btn_ball;
					}					
				break;
			// getAction keeps the pointer index in its high bits, so this case only matches a
			// pointer going down at index 0. A second finger at index 1 arrives as
			// ACTION_POINTER_2_DOWN below.
			case MotionEvent.ACTION_POINTER_DOWN:
				first_d(event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:

				// Dragging more than 80 outside the attack area cancels the attack: the flag
				// clears, the area turns transparent and resatk is sent.
				if(v.equals(btn_atk_down)){
					if ((event.getRawX()<(btn_atk_down.getLeft()-80))||(event.getRawY()<(btn_atk_down.getTop()-80))||
						(event.getRawX()>(btn_atk_down.getRight()+80))||(event.getRawY()>(btn_atk_down.getBottom()+80))){
						isatk = false;
						btn_atk_down.setAlpha(0);
						resatk();
					}
				}else{
					int rawx = (int)event.getRawX();
					int rawy = (int)event.getRawY();
					// dx and dy are measured from the last applied position, not from the press,
					// so each move shifts the view by the step since the previous event.
					int dx = rawx - lastX;
					int dy = rawy - lastY;
				    boolean inside = inCircle(rawx,rawy);
				    // inCircle is true while the finger is inside the circle of radius cl_r around
				    // (cl_x, cl_y). Outside it, the target is pulled back onto the rim. For
				    // example, with cl_r 69 and a finger at relative (138, 0), it lands at cl_x +
				    // 69.
				    if (!inside)
				    {
				    	// Reached only when the point is outside the circle, so the distance used
				    	// as divisor is at least cl_r and never zero. The rim offset is added back
				    	// to the centre and the step is recomputed, so the knob stops on the rim.
				    	// Example: relative (100, 100) gives distance 141 and an offset of
				    	// 69*100/141 = 48 on each axis.
				    	rawx = rimOffsetX((int)event.getRawX(),(int)event.getRawY());
				    	rawy = rimOffsetY((int)event.getRawX(),(int)event.getRawY());
				    	 rawx = rawx+cl_x;
				    	 rawy = rawy+cl_y;
				    	 dx = rawx - lastX;
				    	 dy = rawy - lastY;
				    }						
					int l = v.getLeft()+dx;
					int b = v.getBottom()+dy;
					int r = v.getRight()+dx;
					int t = v.getTop()+dy;	
					v.layout(l, t, r, b);
					// The stored position is the clamped one, so the next step starts from where
					// the knob actually sits.
					lastX = rawx;
					lastY = rawy;
					v.postInvalidate();
					
					stickCell = touchRect(rawx,rawy,stickCell);				
					System.out.print("stickCell == "+stickCell);
					
					if(s_resmsg){
						resmsg(0);
					}

					Ycontrol_run(stickCell);	
				}
				
				break;
			// ACTION_POINTER_UP here is the pointer at index 0 lifting. If that finger was on the
			// attack area, the attack ends and first_u resends the current cell's direction.
			// Otherwise the direction is released and the keypad is hidden.
			case MotionEvent.ACTION_POINTER_UP:
				if(firstImageButton == btn_atk_down){
					isatk = false;
					btn_atk_down.setAlpha(0);
					first_u();
				}else{
					resmsg(0);
					// ball_layout hides the whole keypad. The runnable shows it again on its next
					// pass if native state still allows, and that path also clears any held
					// attack.
					ball_layout();
				}
				firstImageButton = null;
				break;
			case MotionEvent.ACTION_POINTER_2_DOWN:
				{
					// 第二个触点的坐标换算为屏幕坐标
					double x = event.getX(1)+firstImageButton.getLeft();
					// Relies on firstImageButton having been set by the first finger's press, as
					// ACTION_DOWN and first_d do.
					double y = event.getY(1)+firstImageButton.getTop();
					second_d(x, y);
				}
				break;
			// Second finger lifting: ends the attack if it was on the attack area, with second_u
			// resending the knob's direction. Otherwise it sends resmsg(0) and hides the keypad.
			case MotionEvent.ACTION_POINTER_2_UP:
				if(secondImageButton == btn_atk_down){
					isatk = false;
					btn_atk_down.setAlpha(0);
					second_u();
				}else{
					resmsg(0);
					ball_layout();
				}
				secondImageButton = null;
				break;
			// Last finger up: a held attack is cancelled with resatk; otherwise the keypad is
			// hidden and resmsg(0) is sent.
			case MotionEvent.ACTION_UP:
				if(isatk){
					isatk = false;
					btn_atk_down.setAlpha(0);
					resatk();
				}else{
					ball_layout();
					resmsg(0);
				}				
				break;
			}
			return false;
		}
		
	};
	
	public static SoudPlayer sp;
	private SurfaceHolder surfaceHolder;
	private Canvas canvas;
	/**
	 * order only calls the purchase SDK when this equals 1000; any other value shows the
	 * payment-failed dialog.
	 */
	public static int isfinished=0;
	private int mProductNum = 1;
	private ProgressDialog mProgressDialog;
	private static String mOrderInfo = null;
	private TextView mHinTextView = null;
	private static IAPListener mListener;
    static int initRet = 0;
    /**
     * Main-thread handler created in onCreate. The runnable reposts itself through it, and
     * onDestroy removes it.
     */
    public static Handler handler ;
    private float x=0f, y=0f;
    public static int Data,DataPtr,Paypoint;
    public static gamekey gb3;
	private AudioManager am;
    public static icon iconOverlay;
	private static Bitmap bmp;
	/**
	 * False until the runnable's first pass has built the overlays. onCreate resets it so a new
	 * activity instance builds its own.
	 */
	public static boolean iscreatekey = false;
	/**
	 * Pay code chosen by yctPay from nPayPoint and passed to purchase.order.
	 */
	private static String mPaycode;
    public static Purchase	purchase;
    private static final String LEASE_PAYCODE = "000000000";
	private static final int PRODUCT_NUM = 1;
	/**
	 * Last joystick cell: 0 until the knob is first touched, then 1 to 9. first_u, first_d,
	 * second_u and second_d resend its direction.
	 */
	private static int stickCell;
	public static String billingType = "SMSBillingType";
	public static String coin = "400";
	
	public static Handler handler1;
	public static gamekey keyPad;
	// 计费应用编号
	private static final String APPID = "YOUR_APPID";
	// 计费应用密匙
	private static final String APPKEY = "YOUR_APPKEY";
	public static ImageView ani_fx;
	public static ImageButton btn_atk_down;
	/**
	 * Records which control (btn_atk_down or btn_ball) the first and second fingers pressed.
	 * Pointer-up uses it to decide whether to end an attack or release the direction.
	 */
	private static ImageButton firstImageButton;
	private static ImageButton secondImageButton;
	public static ImageView othericon;
    public static ImageView mroleicon;
	public static ImageButton btn_laser;
	public static ImageButton btn_ball;
	public static ImageButton btn_dz;
	public static ImageButton btn_trap;
	public static ImageButton btn_fire;
	/**
	 * Stays -1 until the first onResume, which only sets it to 1, so onResume restarts music only
	 * from its second call on.
	 */
	public static int resume_music = -1;
	
	private static int isactiondown = 0;
	private static Context context;
	
	/**
	 * Set by touchRect when the cell differs from the previous one, and read right after to send
	 * resmsg(0) before the new direction.
	 */
	private static boolean s_resmsg;
	public static boolean isatk;

	/**
	 * Joystick centre and radius in screen pixels. The centre is re-taken on each press, and
	 * inCircle, rimOffsetX/Y and touchRect all measure from it.
	 */
	private static int cl_x = 57;
	private static int cl_y = 563;
	private static int cl_r = 69;
	
	
	/********************************判断当前摇感区域和原始区域并做改变********** begin ******************************/
	private static void ball_layout(){		

		// Only hides the keypad; the runnable decides when it becomes visible again.
		keyPad.setVisibility(View.GONE);
	}
	
	private static void ball_move(View v,int ex,int ey,int lastX,int lastY){
		int dx = ex - lastX;
		int dy = ey - lastY;
		int l = v.getLeft()+dx;
		int b = v.getBottom()+dy;
		int r = v.getRight()+dx;
		int t = v.getTop()+dy;
	
		if(ex > ani_fx.getLeft() - 20||ey > ani_fx.getTop() - 20||ex < ani_fx.getRight() + 20||ey < ani_fx.getBottom() + 20){	
			v.layout(l, t, r, b);
			v.postInvalidate();
		}

	}
	
	/**
	 * Splits the area into a 3x3 grid of 34-pixel cells starting 52 left of and above the centre,
	 * numbered 1 to 9 row by row; the outer rows and columns extend without limit. With centre
	 * (57, 563) the lines fall at x 39 and 73 and at y 545 and 579, so (100, 520) is cell 3 and
	 * (57, 563) is cell 5. The tests are strict, so a point exactly on a line matches none of the
	 * first eight and becomes cell 9.
	 */
	private static int touchRect(int x,int y,int oldrect){
		int B_R = 52;
		int firstx = cl_x - B_R;
		int firsty = cl_y - B_R;
		int cellSize = 34;
		int touchrect;
		System.out.print("x=="+x);
		System.out.print("y=="+y);
		if(x < firstx + cellSize && y < firsty + cellSize){//1
			touchrect = 1;
		}else if(x > firstx + cellSize && x < firstx + 2*cellSize && y < firsty + cellSize){//2
			touchrect = 2;
		}else if(x > firstx + 2*cellSize && y < firsty + cellSize){//3
			touchrect = 3;
		}else if(x < firstx + cellSize && y > firsty + cellSize && y < firsty + 2*cellSize){//4
			touchrect = 4;
		}else if(x > firstx + cellSize && x < firstx + 2*cellSize && y > firsty + cellSize && y < firsty + 2*cellSize){//5
			touchrect = 5;
		}else if(x > firstx + 2*cellSize && y > firsty + cellSize && y < firsty + 2*cellSize){//6
			touchrect = 6;
		}else if(x < firstx + cellSize && y > firsty + 2*cellSize){//7
			touchrect = 7;
		}else if(x > firstx + cellSize && x < firstx + 2*cellSize && y > firsty + 2*cellSize){//8
			touchrect = 8;
		}else{//9
			touchrect = 9;
		}
		
		if(oldrect!=touchrect){
			s_resmsg = true;
		}else{
			s_resmsg = false;
		}
		System.out.print("s_resmsg=="+s_resmsg);
		System.out.print("\n");
		return touchrect;
	}
	
	/**
	 * The distance is truncated to an int before comparing. Relative (48, 50), about 69.3, counts
	 * as 69 and is therefore outside when cl_r is 69.
	 */
	static private boolean inCircle(int x,int y){
		int Relative_x = x - cl_x;
		int Relative_y = y - cl_y;
		double num  = (Relative_x*Relative_x+Relative_y*Relative_y);
		int Relative_r = (int) Math.sqrt(num);
		return(Relative_r < cl_r);
		
	}
	/**
	 * Returns the x part of the rim point in the direction of (x, y), as an offset from the
	 * centre, truncated toward zero. The point must not be the centre, since a distance of 0 would
	 * divide by zero.
	 */
	static private int rimOffsetX(int x,int y){
		int Relative_x = x - cl_x;
		int Relative_y = y - cl_y;
		double num  = (Relative_x*Relative_x+Relative_y*Relative_y);
		int Relative_r = (int) Math.sqrt(num);
		int rawx = cl_r*Relative_x/Relative_r;
		return(rawx);
	}
	/**
	 * Same as rimOffsetX, for the y axis.
	 */
	static private int rimOffsetY(int x,int y){
		int Relative_x = x - cl_x;
		int Relative_y = y - cl_y;
		double num  = (Relative_x*Relative_x+Relative_y*Relative_y);
		int Relative_r = (int) Math.sqrt(num);
		int rawy = cl_r*Relative_y/Relative_r;
		return(rawy);
	}
	
	/**
	 * Maps the grid cell to the id sent with runmsg: 1 to 4, 2 to 2, 3 to 5, 4 to 0, 6 to 1, 7 to
	 * 6, 8 to 3 and 9 to 7. The centre cell 5 and any other value send nothing.
	 */
	private static void Ycontrol_run(int yrect){
		switch(yrect){
		case 1:
			runmsg(4);
			break;
		case 2:
			runmsg(2);
			break;
		case 3:
			runmsg(5);
			break;
		case 4:
			runmsg(0);
			break;
		case 5:
			break;
		case 6:
			runmsg(1);
			break;
		case 7:
			runmsg(6);
			break;
		case 8:
			runmsg(3);
			break;
		case 9:
			runmsg(7);
			break;
		default:
			break;
		}
	}
	/***********************************判断当前摇感区域和原始区域并做改变	end   *************************************/
	
	private static void setListeners(){
		// Must run after the overlay buttons are assigned. btn_atk_down and btn_ball share the
		// single ballmove instance.
		btn_atk_down.setOnTouchListener(ballmove);
		btn_ball.setOnTouchListener(ballmove);	
		btn_fire.setOnTouchListener(btn_fire_touch);
		btn_laser.setOnTouchListener(btn_laser_touch);
		btn_trap.setOnTouchListener(btn_trap_touch);
		btn_dz.setOnTouchListener(btn_dz_touch);
	}
	/**
	 * The current activity, set in onCreate. The runnable and the static entry points use it to
	 * add views and to reach order().
	 */
	public static Activity ac;
	/**
	 * The runnable reposts itself at the end of every pass. It polls the native state on each
	 * main-loop turn for the life of the activity. The overlay views are built only on the first
	 * pass, and keyPad, the buttons and the icons are null until then.
	 */
	public static Runnable runnable = new Runnable(){
		 public void run() {
			 if (!iscreatekey)
			 {
				System.out.println("!!!!!!!!!!!!添加layout!!!!!!!!!!!!!!!!!!!!!!!！");
				keyPad = new gamekey(context);
				ViewGroup.LayoutParams Params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);	 	             
				ac.addContentView(keyPad,Params);
				btn_atk_down = keyPad.btn_atk_down;
				btn_fire = keyPad.btn_fire;
				btn_laser = keyPad.btn_laser;
				btn_trap = keyPad.btn_trap;
				btn_dz = keyPad.btn_dz;
				btn_ball = keyPad.btn_ball;
				ani_fx = keyPad.ani_fx;

				iscreatekey = true;
				
				iconOverlay = new icon(context);
				ViewGroup.LayoutParams Params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);	 	             
				ac.addContentView(iconOverlay,Params2);
				mroleicon = iconOverlay.mrole;
				othericon = iconOverlay.other;
				setListeners();
			 }
			 // On every pass where native code reports the game has started, all three skill
			 // buttons are reset to their normal images for the current ids and music is switched.
			 if(isGameStart()){
					changefire(fireid(), false);
					changelaser(laserid(), false);
					changetrap(trapid(), false);
					SoudPlayer.changeAndPlayMusic();
				}
			 if(isUiStart()){
					SoudPlayer.changeUiMusic();
				}
			// The keypad is shown only while both native checks hold. Becoming visible clears a
			// stale attack; staying visible repeats atkmsg each pass while the attack is held.
			if(iskeyshow() && isyindao()){
				if(keyPad.getVisibility() == View.GONE){
					keyPad.setVisibility(View.VISIBLE);
					if(isactiondown!=0){
						setAandR(isactiondown);
					}
					if(isatk){
						isatk = false;
						btn_atk_down.setAlpha(0);
					}
				}else{
					if(isatk){
						atkmsg();
						System.out.println("atk22222222222222");
					}
				}
				
			}else{
				// Otherwise any attack flag is dropped without resatk and the keypad is hidden.
				if(isatk){
					isatk = false;
				}
				keyPad.setVisibility(View.GONE);
			}	
			// Posted with no delay, so the next pass runs as soon as the main looper is free;
			// onDestroy removes it to end the loop.
			handler.post(this);

		 }
	};
	public static void setAandR(int id){
		
	}
	/**
	 * Id 0 hides both icons, 1 shows only mroleicon and 2 only othericon; other ids change
	 * nothing. The icons exist only after the runnable's first pass.
	 */
	public static void iconshow(int id){
		if(id == 0){
			mroleicon.setAlpha(0);
			othericon.setAlpha(0);
		}else if (id == 1){
			mroleicon.setAlpha(255);
			othericon.setAlpha(0);
		}else if (id == 2){
			othericon.setAlpha(255);
			mroleicon.setAlpha(0);
		}
	}
	/**
	 * Records an analytics event through StatService with label "pass" and count 1.
	 */
	public static void baidu_pay(String eventid){
		System.out.println("eventid ===" + eventid);
		StatService.onEvent(ac, eventid, "pass", 1);
	}
	/**
	 * Ids 0 to 4 pick the image of othericon; other ids leave it unchanged.
	 */
	public static void changeothericon(int id){
		switch(id){
		case 0:
			othericon.setImageResource(R.drawable.wxg);
			break;
		case 1:
			othericon.setImageResource(R.drawable.tnl);
			break;
		case 2:
			othericon.setImageResource(R.drawable.jxb);
			break;
		case 3:
			othericon.setImageResource(R.drawable.jxbs);
			break;
		case 4:
			othericon.setImageResource(R.drawable.tjd);
			break;
		}
	}
	/**
	 * id picks one of four image sets (0 to 3), and the listeners and the runnable pass fireid for
	 * it. fb picks the pressed variant. Other ids leave the image as it is.
	 */
	public static void changefire(int id,boolean fb){
		switch(id){
		case 0:
			if(fb){
				btn_fire.setImageResource(R.drawable.fire1fb);
			}else{
				btn_fire.setImageResource(R.drawable.fire1);
			}			
			break;
		case 1:
			if(fb){
				btn_fire.setImageResource(R.drawable.fire2fb);
			}else{
				btn_fire.setImageResource(R.drawable.fire2);
			}
			break;
		case 2:
			if(fb){
				btn_fire.setImageResource(R.drawable.fire3fb);
			}else{
				btn_fire.setImageResource(R.drawable.fire3);
			}
			
			break;
		case 3:
			if(fb){
				btn_fire.setImageResource(R.drawable.fire4fb);
			}else{
				btn_fire.setImageResource(R.drawable.fire4);
			}
			
			break;

		}
	}
	/**
	 * Same scheme as changefire, for the laser button and laserid.
	 */
	public static void changelaser(int id ,boolean fb){
		switch(id){
		case 0:
			if(fb){
				btn_laser.setImageResource(R.drawable.laser1fb);
			}else{
				btn_laser.setImageResource(R.drawable.laser1);
			}
			
			break;
		case 1:
			if(fb){
				btn_laser.setImageResource(R.drawable.laser2fb);
			}else{
				btn_laser.setImageResource(R.drawable.laser2);
			}
			
			break;
		case 2:
			if(fb){
				btn_laser.setImageResource(R.drawable.laser3fb);
			}else{
				btn_laser.setImageResource(R.drawable.laser3);
			}
			
			break;
		case 3:
			if(fb){
				btn_laser.setImageResource(R.drawable.laser4fb);
			}else{
				btn_laser.setImageResource(R.drawable.laser4);
			}
			
			break;

		}
	}
	/**
	 * Same scheme as changefire, for the trap button and trapid.
	 */
	public static void changetrap(int id, boolean fb){
		switch(id){
		case 0:
			if(fb){
				btn_trap.setImageResource(R.drawable.trap1fb);
			}else{
				btn_trap.setImageResource(R.drawable.trap1);
			}			
			break;
		case 1:
			if(fb){
				btn_trap.setImageResource(R.drawable.trap2fb);
			}else{
				btn_trap.setImageResource(R.drawable.trap2);
			}			
			break;
		case 2:
			if(fb){
				btn_trap.setImageResource(R.drawable.trap3fb);
			}else{
				btn_trap.setImageResource(R.drawable.trap3);
			}			
			break;
		case 3:
			if(fb){
				btn_trap.setImageResource(R.drawable.trap4fb);
			}else{
				btn_trap.setImageResource(R.drawable.trap4);
			}			
			break;
		}
	}
	
	/**
	 * The runnable checks both on every pass, and the keypad is shown only while both return true.
	 */
	public static native boolean iskeyshow();
	public static native boolean isyindao();
	
	/**
	 * Polled on every pass; while either is true, the matching music switch in SoudPlayer is
	 * called.
	 */
	public static native boolean isGameStart();
	public static native boolean isUiStart();
	
	/**
	 * 0 and 2 turn both music and sound effects off, and 1 turns both on; other values change
	 * nothing.
	 */
	public static void yctLoadMusic(int data) {
		switch (data) {
		case 0:
			System.out.println("结束播放!!!!!!!!!!!!!!!!!!!!!!!！");
			SoudPlayer.setMusicSt(false);// 背景音效
			SoudPlayer.setSoundSt(false);// 音效
			break;
		case 1:
			SoudPlayer.setMusicSt(true);
			SoudPlayer.setSoundSt(true);
			break;
		case 2:
			System.out.println("结束播放!!!!!!!!!!!!!!!!!!!!!!!！");
			SoudPlayer.setMusicSt(false);// 背景音效
			SoudPlayer.setSoundSt(false);// 音效
			break;

		}
	}
	public static void playSoundst(int soundid){
		System.out.println("播放特效!!!!!!!!!!!!!!!!!!!!!!!！soundid = "+soundid);
		// The table holds 60 raw resources, so soundid must be 0 to 59. For example, 0 plays
		// effect_blowup and 59 plays ui_upgrade; any other index throws
		// ArrayIndexOutOfBoundsException.
		int soundid_id[] = {R.raw.effect_blowup,R.raw.effect_creatmon,R.raw.effect_cure,R.raw.effect_die,R.raw.effect_elechit,
				R.raw.effect_firehit,R.raw.effect_hit,R.raw.effect_icehit,R.raw.effect_missioncomplete,R.raw.effect_opengate,
				R.raw.hero_draw1,R.raw.hero_draw2,R.raw.hero_draw3,R.raw.hero_draw4,R.raw.hero_draw5,R.raw.hero_firegun1,
				R.raw.hero_firegun2and4,R.raw.hero_firegun3,R.raw.hero_handgunatk1,R.raw.hero_handgunatk2,R.raw.hero_laseratk,
				R.raw.hero_lasercharge,R.raw.hero_rotate,R.raw.hero_trap1,R.raw.hero_trap2,R.raw.hero_trap3,R.raw.hero_trap4,R.raw.hero_ultimate,
				R.raw.item_pickup,R.raw.mon_bigsolatk,R.raw.mon_bigsoldie,R.raw.mon_bigsolhurt,R.raw.mon_boomeratk,
				R.raw.mon_boomerhurt,R.raw.mon_clawatk1,R.raw.mon_clawatk2,R.raw.mon_clawdie,R.raw.mon_clawhurt,R.raw.mon_doghurt,R.raw.mon_dogatk,
				R.raw.mon_dogdie,R.raw.mon_fatatk1,R.raw.mon_fatatk2,R.raw.mon_fatdie,R.raw.mon_fathurt,R.raw.mon_flymanatk,R.raw.mon_flymandie,
				R.raw.mon_flymanhurt,R.raw.mon_soldieratk,R.raw.mon_soldierdie,R.raw.mon_soldierhurt,R.raw.mon_tankmove,R.raw.obst_ironfist,
				R.raw.ui_click,R.raw.ui_clickwrong,R.raw.ui_cover,R.raw.ui_missioncomplete,R.raw.ui_missionfail,
				R.raw.ui_missionstart,R.raw.ui_upgrade};
		SoudPlayer.playSound(soundid_id[soundid]);
	}
	/**
	 * Formats today's date as yyyy-MM-dd using the default time zone and locale.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStringDateShort() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(currentTime);
	}
	/**
	 * Places the order with the stored mPaycode only when isfinished is 1000. Otherwise it calls
	 * closetimershow(0) and shows a payment-failed dialog. The dialog's button or a cancel calls
	 * closetimershow(1) and then onResume directly, which reruns the music, StatService and
	 * cresume steps.
	 */
	public void order(Context context,OnPurchaseListener listener){


		if(isfinished == 1000){
			purchase.order(context, mPaycode, listener);
		}else{
			closetimershow(0);
			AlertDialog payFailDialog = new AlertDialog.Builder(MainActivity.this)	.create();
			payFailDialog.setTitle("提示");
			payFailDialog.setMessage("支付失败,请稍后再试");
			
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which){
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:						
						dialog.dismiss();
						MainActivity.closetimershow(1);
						onResume();
						break;
					}
				}
			};
			payFailDialog.setButton(getString(R.string.text_exit_button), clickListener);
			payFailDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog){
					MainActivity.closetimershow(1);
					onResume();
				}
			});
			payFailDialog.show();
		
		}

		
	}
	/**
	 * Builds the dialog once on first use and shows it only if it is not already showing, so
	 * repeated calls do not stack dialogs.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(ac);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();    
		}
	}
	
	/**
	 * Does nothing when the dialog was never built or is not showing.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	public static void exitgame(){}
	/**
	 * nPayPoint indexes four pay codes, so only 0 to 3 are accepted; any other value throws before
	 * anything is stored. The arguments are kept in static fields. Then order is called on the
	 * current activity, which must be a MainActivity, with the listener built in onCreate.
	 */
	public static void yctPay(int nPayPoint,int pDataPtr,int ndata){//全局的参数在这里保存
	/**
	 * 重要提示：请此处填写计费点的编号
	 */
		String payCodeArr[] = { "YOUR_PAYCODE_01", "YOUR_PAYCODE_02","YOUR_PAYCODE_03", "YOUR_PAYCODE_04" };
		mPaycode = payCodeArr[nPayPoint];
		Paypoint= nPayPoint ;
		DataPtr = pDataPtr ;
		Data  = ndata;
		System.out.println("付费开始");
		System.out.println(mListener);
		((MainActivity)ac).order(ac, mListener);
		
	}
	public native void getJNIEnv();
	public static void jpay_diolg(int point){
	}
	public static native void cpay_diolg(int point);
	@Override
	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		// ac must be set before the runnable or any static entry point runs.
 		ac = this;
 		getJNIEnv();
		context = this.getApplicationContext();	
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		am=(AudioManager)getSystemService(Context.AUDIO_SERVICE);  
		sp = new SoudPlayer();
		SoudPlayer.init(context);
			
		System.out.println("!!!!!!!!!init start!!!!!!!!!!!!!!!!!!!!!!!！");
		iscreatekey = false;
		handler = new Handler();
		// Queued on the main looper, so the first pass and the overlay views come after onCreate
		// returns, not during it.
		handler.post(runnable);
		StatService.setSessionTimeOut(100);
		StatService.setOn(ac, 1);
		StatService.setSendLogStrategy(this,SendStrategyEnum.APP_START, 1);
		StatService.setLogSenderDelayed(10);
		System.out.println(" new IAPHandler(this)");
        // Created before purchase.init, which receives the same listener that yctPay later passes
        // to order.
        IAPHandler iapHandler = new IAPHandler(this);
        mListener = new IAPListener(this,iapHandler);
        purchase = Purchase.getInstance();
        // Each SDK step has its own try block, so a failing setAppInfo still lets init run, and
        // neither failure stops the activity from starting.
        try {
            //设置计费的APPID,APPKEY
        	System.out.println("purchase.setAppInfo(APPID, APPKEY)！");
            purchase.setAppInfo(APPID, APPKEY);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
      //初始化
        try {
        	System.out.println("初始化!!!!!!!!!!!!!!!!!!!!!!!！");
            purchase.init(this, mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	public static native void closetimershow(int id);
	/**
	 * Volume keys change the music stream and show the system volume UI. Back on its first press
	 * (not on auto-repeat) calls closetimershow(0) and asks whether to exit. The negative button
	 * or a cancel calls closetimershow(1), and the positive button calls native exitGame. Every
	 * key still goes on to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		 case KeyEvent.KEYCODE_VOLUME_UP:
             am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
             break;
         case KeyEvent.KEYCODE_VOLUME_DOWN:
             am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
             break;
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0){
				closetimershow(0);
				AlertDialog dialogExit = new AlertDialog.Builder(MainActivity.this)	.create();
				dialogExit.setTitle(getString(R.string.text_exit_title));
				
				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						switch (which){
						case DialogInterface.BUTTON_NEGATIVE:						
							dialog.dismiss();
							closetimershow(1);
							break;

						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							System.out.println("退出游戏11！");
							exitGame();
							break;
						default:
						}
					}
				};
				dialogExit.setButton(getString(R.string.text_exit_button), clickListener);
				dialogExit.setButton2(getString(R.string.text_exit_button2), clickListener);
				dialogExit.setOnCancelListener(new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog){
						closetimershow(1);
					}
				});
				dialogExit.show();

			}
			break;
		
		}

		return super.onKeyDown(keyCode, event);
	}
	public static native void payCallBack(int paypoint,int resultcode,int datatr,int data);
	public native void exitGame();
	public static native void backmenu();
	public native static void cresume();
	/**
	 * Their results pick the image set in changefire, changelaser and changetrap.
	 */
	public static native int fireid();
	public static native int laserid();
	public static native int trapid();

	/**
	 * Pauses the StatService session, calls closetimershow(0) and pauses music before the
	 * superclass pause.
	 */
	@Override
	protected void onPause(){
		StatService.onPause(ac);
		closetimershow(0);
		SoudPlayer.pauseMusic();

		super.onPause();
	}
	/**
	 * The first call only marks resume_music, so music is not restarted on launch; later calls
	 * restart it if the music setting is on. StatService and native cresume run every time.
	 */
	@Override
	protected void onResume(){
		if(resume_music!=-1){
			if(SoudPlayer.getMusicSt()){
				SoudPlayer.startMusic();
			}
		}else{
			resume_music=1;
		}
		
		StatService.onResume(ac);
		cresume();
		super.onResume();
	}
	/**
	 * Releases music and removes the pending runnable, which stops the polling loop.
	 */
	@Override
	protected void onDestroy(){

		SoudPlayer.releaseMusic();
		handler.removeCallbacks(runnable);

		super.onDestroy();
	}
	
	/**
	 * resmsg(0) is sent on a cell change and on release, and runmsg gets the ids 0 to 7 chosen by
	 * Ycontrol_run.
	 */
	public static native void resmsg(int id);
	public static native void runmsg(int id);
	public static native void atkmsg();
	public static native void resatk();
	
	public static native void msgfire();
	public static native void resfire();
	
	public static native void msgtrap();
	
	public static native void msglaser();
	public static native void reslaser();
	
	public static native void bskillmsg();

	
 	/**
 	 * Resends the direction for the last cell after the first finger lifts from the attack area.
 	 */
 	public static void first_u(){
 		Ycontrol_run(stickCell);
	}
 	/**
 	 * Handles a pointer going down at index 0 while another finger is down. Inside the attack
 	 * area, edges included, it starts the attack; elsewhere it resends the knob direction. The
 	 * control is recorded in the first slot if that is empty, else in the second.
 	 */
 	public static void first_d(double rect_x,double rect_y){
 		
		if(rect_x >= btn_atk_down.getLeft() && rect_y >= btn_atk_down.getTop() &&rect_x <= btn_atk_down.getRight() && rect_y <= btn_atk_down.getBottom()){
			isatk = true;
			btn_atk_down.setAlpha(255);
			if(firstImageButton != null){
				secondImageButton = btn_atk_down;
			}else
			firstImageButton = btn_atk_down;
 		}else{
 			Ycontrol_run(stickCell);
 			if(firstImageButton != null){
 				secondImageButton = btn_ball;
 			}else{
 				
 				firstImageButton = btn_ball;
 			}
 		}
		
 	}
 	public static void second_u(){
		 Ycontrol_run(stickCell);
	}
 	/**
 	 * Like first_d for the finger at index 1, but it always records into the second slot.
 	 */
 	public static void second_d(double x,double y){
		if(x >= btn_atk_down.getLeft() && y >= btn_atk_down.getTop() &&x <= btn_atk_down.getRight() && y <= btn_atk_down.getBottom()){
			isatk = true;
			btn_atk_down.setAlpha(255);
			secondImageButton = btn_atk_down;
 		}else{
 			System.out.println("rect"+stickCell);
 			Ycontrol_run(stickCell);
 			secondImageButton = btn_ball;
 		}
 	}
}
