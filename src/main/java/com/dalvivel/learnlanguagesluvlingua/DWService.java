/*
 * Background service that, when notifications are on and the hour falls in the allowed window,
 * picks a random word entry from the daily_words XML resource, saves its fields to "prefs_string"
 * and posts a notification that opens DailyWord. IntentService runs onHandleIntent on a worker
 * thread, so the XML parsing and the synchronous commit stay off the main thread. The saved
 * DAILY_* keys are the values the notification refers to.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.util.AppHelper;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DWService extends IntentService {
	public SharedPreferences prefs;
	public String channelId="dalvivel_es_f_01";
	public int notificationId=1;

	public DWService(){
		
		super("DWService");
	}
	
	@Override
	public void onHandleIntent(Intent intent) {
		
		//Load language, notification settings and time
		prefs=getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// Reads the same "prefs_string" file and keys the activities write; notifications default
		// to off.
		String language = prefs.getString("KEY_LANG", "en");
		boolean isNotificationOn=prefs.getBoolean("NOTIFICATIONS_ON", false);
		int currentHour=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		// Strict bounds allow hours 8 through 21 only; at 7:59 or 22:00 nothing is done.
		if(isNotificationOn==true&&currentHour>7 && currentHour<22){
			String appLanguage = getResources().getString(R.string.app_language);
			boolean isPhonetic = false;
			if(getResources().getString(R.string.uses_phonetics).equals("yes")) isPhonetic=true;
			boolean isPremium=false;
		    if(getResources().getString(R.string.is_premium).equals("yes")) isPremium=true;
			
			//Choose one word from xml at random
			int wordID;
			// nextInt(n)+1 gives 1 to n, so premium builds draw from 570 entries and others from
			// the first 90.
			if(isPremium) wordID=new Random().nextInt(570)+1;
			else wordID=new Random().nextInt(90)+1;
			boolean found=false;
			// The tag name is "item" plus the number, for example "item42" for wordID 42.
			String itemId=AppHelper.builder("item").append(String.valueOf(wordID)).toString();
			ArrayList<HashMap<String, String>> dailyWords = new ArrayList<HashMap<String, String>>();
			XmlResourceParser parser = getResources().getXml(R.xml.daily_words);
			HashMap<String, String> yWord;
			
			try {
				int eventType = parser.getEventType();
	
				// The loop stops at the first matching tag or at the end of the document, so at
				// most one map is added.
				while (eventType != XmlPullParser.END_DOCUMENT && !found) {
	
					if (eventType == XmlPullParser.START_TAG) {
	
						if ((!found) && parser.getName().equals(itemId)) {
	
							yWord = new HashMap<String, String>();
	
							// Each attribute becomes a map entry keyed by its attribute name, so
							// language codes, "ph", "en", "pc" and "sf" are read as attributes.
							for(int i=0; i<parser.getAttributeCount(); i++){
	
								yWord.put(parser.getAttributeName(i), parser.getAttributeValue(i));	
							}
	
							dailyWords.add(yWord);
							found = true;
						}
					}
					
					eventType = parser.next();
				}
				
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			} finally {
				// The parser is closed in finally whether parsing ends normally or through one of
				// the caught exceptions, which are ignored.
				parser.close();
			}
			
			//Get word, notification text and phonetics
			String word;
			String notificationText;
			String phonetics;
			// For phonetic builds the text is built with AppHelper.appendAndGet from the "ph"
			// value and a " - " separator, then the user's language entry from the map it returns
			// is appended.
			if (isPhonetic == true) {
				word = (String) dailyWords.get(0).get(appLanguage);
				StringBuilder sb_ph = new StringBuilder();
				notificationText = sb_ph.append((String) ((HashMap) AppHelper.appendAndGet(sb_ph, (String) dailyWords.get(0).get("ph"), " - ", dailyWords, 0)).get(language)).toString();
				phonetics = (String) dailyWords.get(0).get("ph");
			} else {
				word = (String) dailyWords.get(0).get(appLanguage);
				notificationText = (String) dailyWords.get(0).get(language);
				// Non-phonetic builds store the fixed value "defPhonetic" in DAILY_WORD_P.
				phonetics = "defPhonetic";
			}
				
			//Store word
			String translation = (String) dailyWords.get(0).get(language);
			String english = (String) dailyWords.get(0).get("en");
			String dailyPic = (String) dailyWords.get(0).get("pc");
			String dailyRaw = (String) dailyWords.get(0).get("sf");
	
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("DAILY_WORD_A", word);
			edit.putString("DAILY_WORD_U", translation);
			edit.putString("DAILY_WORD_P", phonetics);
			edit.putString("DAILY_WORD_E", english);
			edit.putString("DAILY_PIC", dailyPic);
			edit.putString("DAILY_RAW", dailyRaw);
			// commit writes synchronously, which is acceptable on this worker thread.
			edit.commit();
			
			//Show notification
			int icon;
			NotificationCompat.Builder mBuilder;

			// Above N_MR1 a channel is needed for the notification to be shown, so one is created
			// with the channelId field; older versions use the other icon and no channel.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
				icon = R.drawable.ic_notification_f;
				NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

				String channelName = "Daily Word";
				String channelDescription = "Word shown once a day";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;

				NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
				channel.setDescription(channelDescription);

				notificationManager.createNotificationChannel(channel);

			} else {
				icon = R.drawable.ic_notification;
			}

			Intent intentTrain = new Intent(this, DailyWord.class);
			// NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
			// replaces any existing task with DailyWord.
			intentTrain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent intent2 = PendingIntent.getActivity(this, 0, intentTrain, 0);
			mBuilder = new NotificationCompat.Builder(this, channelId);
			mBuilder.setSmallIcon(icon);
			mBuilder.setContentTitle(word);
			mBuilder.setContentText(notificationText);
			// Priority 0 is the default priority; auto-cancel removes the notification when it is
			// tapped.
			mBuilder.setPriority(0);
			mBuilder.setContentIntent(intent2);
			mBuilder.setAutoCancel(true);

			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
			// The fixed notificationId means each new daily word replaces the previous
			// notification instead of stacking.
			notificationManager.notify(notificationId, mBuilder.build());
		}
	}
}
