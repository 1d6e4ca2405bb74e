/*
 * Runs a tug-of-war between two columns of marks in a RelativeLayout. Each side starts with six
 * marks, and every mark added to one side removes the top mark of the other, so the two counts
 * always total twelve. A Timer fires every second on its own thread, and TimerMethod hands
 * Timer_Tick to the UI thread, which grows whichever side is larger and uses decidable to break
 * ties. The left and right buttons each grow their own side. When either count passes ten, the
 * timer is cancelled and both buttons are disabled.
 */
package com.galnono.game.toughest.worlds.NoseRotationGame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltezo.game.toughest.worlds.Main.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class NoseRotationGameActivity extends Activity {
	
	
	Timer myTimer;
	/**
	 * These counters equal the sizes of leftlist and rightlist, and addleftline and addrightline
	 * use them as the index of each list's last mark.
	 */
	int counterleft = 6;
	int counterright = 6;
	
	/**
	 * Tie-break side for Timer_Tick, where 1 is left and 2 is right. It starts at 2, so the first
	 * tick, at 6 to 6, grows the right side.
	 */
	int decidable = 2;
	ImageView target;
	ImageButton leftButton;
	ImageButton rightButton;
	ImageView leftNosiView;
	
	
	
	
	int leftinitialX = 102;
	int leftinitialY = 91; 
	
	/**
	 * Y of each side's newest mark. Each add moves it down 10 before placing a mark, and each
	 * removal moves it back up 10, so the next mark reuses the freed spot.
	 */
	int CurrentleftX = leftinitialX;
	int CurrentleftY = leftinitialY;
	
	Vector<ImageView> leftlist;
	Vector<ImageView> rightlist;
	
	
	int rightinitialX = 158;  
	int rightinitialY = 91;
	
	int CurrentrightX = rightinitialX;
	int CurrentrightY = rightinitialY;
	
	RelativeLayout RL;
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies a fade animation when leaving the game.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		this.finish();
	}

	@Override
	@TargetApi(13)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		showToast("Nose Rotation Game (Third Game)");
		setContentView(R.layout.activity_third_game_layout_main);// set contentView for this
													// activity
		
		
		
		
		View pauseGameBtn = findViewById(R.id.pauseBtn);
		pauseGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// action for game Pause
				
				Toast.makeText(getApplicationContext(), "Pause Game",
						Toast.LENGTH_LONG).show();
				
			}
		});
		View refreshBtn = findViewById(R.id.refreshBtn);
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// action for game refresh: a new instance starts afresh with its own timer
				myTimer.cancel();
				startActivity(new Intent(NoseRotationGameActivity.this, NoseRotationGameActivity.class));
				finish();
				
				Toast.makeText(getApplicationContext(), "refresh Game",
						Toast.LENGTH_LONG).show();
				
			}
		});
		
		
	    Display display    = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
		display.getSize(size);
		
		
		
		
		leftlist = new Vector<ImageView>();
	    rightlist = new Vector<ImageView>();
	    
	    
	    //setting buttons
	    leftButton = (ImageButton) findViewById(R.id.nosi_left_btn);
	    rightButton = (ImageButton) findViewById(R.id.nosi_right_btn);
	    leftNosiView = (ImageView) findViewById(R.id.leftNosi);
	
	    
	    leftNosiView.setX(size.x/8);
	    
	    
	    RL = (RelativeLayout) findViewById(R.id.nosiLayout);

	    // The columns sit 103 px and 165 px right of the nose image at size.x/8; on an 800 px wide
	    // screen that gives 203 and 265.
	    CurrentleftX = size.x/8+ 103;
	    CurrentrightX = size.x/8+103+62; 
	    
	    
		// Places six starting marks per side at Y 101 to 151 in steps of 10. The counters are not
		// changed here because they already start at 6.
		for(int i =0; i<6; i++)
		{
			CurrentrightY = CurrentrightY + 10;
			CurrentleftY = CurrentleftY + 10;
			addstartleftline(CurrentleftX,CurrentleftY);
			addstartrightline(CurrentrightX,CurrentrightY);
			
		}
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				CurrentleftY = CurrentleftY + 10;
				addleftline(CurrentleftX,CurrentleftY);
				// A tap can end the round too, before the right side runs out of marks.
				if(counterleft>10)
				{
					myTimer.cancel();
					leftButton.setEnabled(false);
					rightButton.setEnabled(false);
				}
			}
		});
		
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				CurrentrightY = CurrentrightY + 10;
				addrightline(CurrentrightX,CurrentrightY);
				if(counterright>10)
				{
					myTimer.cancel();
					leftButton.setEnabled(false);
					rightButton.setEnabled(false);
				}
			}
		});
		
		
		
		//Set a timer to call the method TimerMethod every 1000 milliseconds (1 second).
		myTimer = new Timer();
		// A delay of 0 makes the first tick run at once, and further ticks follow every 1000 ms.
		myTimer.schedule(new TimerTask() {          
		    @Override
		    public void run() {
		        TimerMethod();
		    }

		}, 0, 1000);
}
	/**
	 * Example: the game starts at 6 to 6, the tie goes right, and the counts become left 5, right
	 * 7. The right side then grows each second until 1 to 11 unless left taps pull it back; one
	 * tap from 5 to 7 gives 6 to 6, and the tie goes right again.
	 */
	private Runnable Timer_Tick = new Runnable() {
	public void run()
	{
		
		if(counterleft>counterright)
		{
			CurrentleftY = CurrentleftY + 10;
			addleftline(CurrentleftX,CurrentleftY);
			decidable = 1;
		}else

		if(counterright>counterleft)
		{
			CurrentrightY = CurrentrightY + 10;
			addrightline(CurrentrightX,CurrentrightY);
			decidable = 2;	
		}else

		if(decidable == 1)
		{
			CurrentleftY = CurrentleftY + 10;	
			addleftline(CurrentleftX,CurrentleftY);
		}else
		{
			CurrentrightY = CurrentrightY + 10;
			addrightline(CurrentrightX,CurrentrightY);		
		}
		
		
	  // Eleven marks on one side leaves one on the other, so the round stops before either list is
	  // emptied.
	  if(counterleft>10||counterright>10)
	  {
		  myTimer.cancel();
		  leftButton.setEnabled(false);
		  rightButton.setEnabled(false);
	  }	
	  
	  }
	};
	  

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back leaves the game; its tick stops with it.
        myTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    


	
	
	public void showToast(String _msg)
	{
		Toast.makeText(this.getApplicationContext() ,_msg +"" , Toast.LENGTH_LONG).show();
	}
	
	
	@TargetApi(11)
	public void addstartleftline(int x,int y)
	{
		// Draws a starting mark and records it in leftlist only, leaving the counters as they are.
		ImageView new_element = new ImageView(this);
		new_element.setImageResource(R.drawable.ic_launcher);
	    new_element.setX(x);
	    new_element.setY(y);
	    RL.addView(new_element);
	    leftlist.add(new_element);
	}
	@TargetApi(11)
	public void addstartrightline(int x,int y)
	{
		ImageView new_element = new ImageView(this);
		new_element.setImageResource(R.drawable.ic_launcher);
	    new_element.setX(x);
	    new_element.setY(y);
	    RL.addView(new_element);
	    rightlist.add(new_element);
	}
	@TargetApi(11)
	public void addleftline(int x,int y)
	{
		ImageView new_element = new ImageView(this);
		new_element.setImageResource(R.drawable.ic_launcher);
	    new_element.setX(x);
	    new_element.setY(y);
	    RL.addView(new_element);
	    counterleft = counterleft+1;
	    leftlist.add(new_element);
	    counterright = counterright-1;
	    // After the decrement, counterright is the index of rightlist's last element; with 6 marks
	    // that is index 5. Removing it and lifting CurrentrightY by 10 keeps the list size equal
	    // to the counter.
	    RL.removeViewInLayout(rightlist.elementAt(counterright));
	    rightlist.remove(counterright);
	    CurrentrightY=CurrentrightY-10;
	}
	@TargetApi(11)
	public void addrightline(int x,int y)
	{
		ImageView new_element = new ImageView(this);
		new_element.setImageResource(R.drawable.ic_launcher);
	    new_element.setX(x);
	    new_element.setY(y);
	    RL.addView(new_element);
	    counterright = counterright + 1;
	    rightlist.add(new_element);
	    counterleft =counterleft - 1;
	    // Mirrors addleftline: it drops the left side's last mark at index counterleft and lifts
	    // CurrentleftY so the next left mark fills that slot.
	    RL.removeViewInLayout(leftlist.elementAt(counterleft));
	    leftlist.remove(counterleft);
	    CurrentleftY = CurrentleftY - 10;
	    
	}
	private void TimerMethod()
	{
	    //This method is called directly by the timer
	    //and runs in the same thread as the timer.

	    //We call the method that will work with the UI
	    //through the runOnUiThread method.
	    this.runOnUiThread(Timer_Tick);
	    
	    
	    
	}
	
		
}
