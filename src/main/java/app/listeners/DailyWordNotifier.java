/*
 * Runs as the body of a DWJobService job: it picks a random entry from the daily_words XML
 * resource, stores that entry's fields in shared preferences and posts a notification that opens
 * DailyWord. The service supplies the preferences, the channel id, the notification id and the
 * stop flag checked on entry. Work only happens when notifications are switched on and the hour is
 * inside the allowed window. Otherwise the run skips straight to jobFinished, which is called with
 * false so that the run asks for no reschedule.
 */
package app.listeners;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;

import app.util.AppHelper;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.dalvivel.learnlanguagesluvlingua.DWJobService;
import com.dalvivel.learnlanguagesluvlingua.DailyWord;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DailyWordNotifier implements Runnable
{
	public final DWJobService service;
	public final JobParameters params;
	
	public DailyWordNotifier(DWJobService service, JobParameters params) {
		this.service = service;
		this.params = params;
	}

	@Override
	public void run() {
		// Returns at once, before jobFinished is called, when the service has already been asked
		// to stop.
		if(service.stopRequested)
			return;
		
		// first set our local variables
		service.prefs = service.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);    		
		// k is used below as the attribute name for the user-language word, and falls back to "en"
		// when the preference is unset.
		String k = service.prefs.getString("KEY_LANG", "en");
		boolean notificationsOn = service.prefs.getBoolean("NOTIFICATIONS_ON", false);
		
		//only show the notification if it is between certain hours.
		int hr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		// HOUR_OF_DAY runs from 0 to 23, so these bounds allow hours 8 through 21: a run at 07:59
		// or at 22:00 posts nothing.
		if(notificationsOn && hr > 7 && hr < 22)
		{
    		String a = service.getResources().getString(R.string.app_language);
    		String uP = service.getResources().getString(R.string.uses_phonetics);
    		String iP = service.getResources().getString(R.string.is_premium);
    		Resources result = service.getResources();
    		
    		Random r = new Random();
    		// When is_premium is not "yes" the draw is 1 to 90, and otherwise it is 1 to 570; for
    		// example, nextInt(570) returning 41 gives 42, so the element searched for is item42.
    		int rInt = !iP.equals("yes") ? r.nextInt(90) + 1 : r.nextInt(570) + 1; //use the random function to generate number for item.
    		String item = AppHelper.builder("item").append(String.valueOf(rInt)).toString();
    		    				
    		// The resource must contain an element with that name, because al1 stays empty
    		// otherwise and every al1.get(0) below needs its single entry.
    		XmlResourceParser parser = result.getXml(R.xml.daily_words);
    		boolean found = false;
    		//this array will contain 1 item
            ArrayList<HashMap<String, String>> al1 = new ArrayList<>();
    		try {
    			int eventType = parser.getEventType();

    			// The found flag ends the loop at the first start tag named item, so only that one
    			// element's attributes are collected.
    			while(eventType != XmlPullParser.END_DOCUMENT && !found){
    				if(eventType == XmlPullParser.START_TAG && !found){
    					if(parser.getName().equals(item))
    					{
    						found = true;
    						HashMap<String, String> al = new HashMap<>();

    						for(int i = 0; i < parser.getAttributeCount(); i++)
    						{
    							// Attributes are stored under their own names, which is how the
    							// language strings a and k and the keys ph, en, pc and sf are
    							// looked up below.
    							al.put(parser.getAttributeName(i), parser.getAttributeValue(i));
    						}

    						al1.add(al);
    					}
    				}
    				eventType = parser.next();
    			}
    		}
    		catch (XmlPullParserException e) {
    			//do nothing
    		} catch (IOException e) {
    			//do nothing
    		} finally {
    			// Parse and IO errors are swallowed, and finally closes the parser whether or not
    			// the element was found.
    			parser.close();
    		}

            String aWord;
            String uWord;
            String phon;

    		// Without phonetics, the notification text is only the user-language word, and the
    		// stored phonetic is the literal defPhonetic.
    		if(uP.equals("yes"))
    		{
    			aWord = al1.get(0).get(a);
    			// text becomes "<phonetic> - <user language word>"
    			StringBuilder builder = new StringBuilder();
    			uWord = builder.append((String) ((HashMap<?, ?>) AppHelper.appendAndGet(builder, al1.get(0).get("ph"), " - ", al1, 0)).get(k)).toString();
    			phon = al1.get(0).get("ph");
    		}
    		else
    		{
    			aWord = al1.get(0).get(a);
    			uWord = al1.get(0).get(k);
    			phon = "defPhonetic";
    		}

            // userWord is the plain user-language word, unlike uWord, which may carry the phonetic
            // prefix; the stored copy uses the plain form.
            String userWord = al1.get(0).get(k);
            String eWord = al1.get(0).get("en");
            String picFile = al1.get(0).get("pc");
            String rawFile = al1.get(0).get("sf");

    		//now set our editor to the string a, the word, phonetic, and the picturefile string
    		SharedPreferences.Editor editor = service.prefs.edit();
    		editor.putString("DAILY_WORD_A", aWord);
    		editor.putString("DAILY_WORD_U", userWord);
    		editor.putString("DAILY_WORD_P", phon);
    		editor.putString("DAILY_WORD_E", eWord);
    		editor.putString("DAILY_PIC", picFile);
    		editor.putString("DAILY_RAW", rawFile);
    		// commit writes synchronously, so all six values are saved before the notification
    		// that opens DailyWord is posted.
    		editor.commit();
    		
    		//all set with the variables, we can start the notification now
    		int idx = R.drawable.ic_notification;
    		// Notification channels exist from API 26 on, so only those versions register the
    		// channel and use the other small icon.
    		if (Build.VERSION.SDK_INT > 25) {
    			idx = R.drawable.ic_notification_f;
        		
    	        NotificationManager notificationManager =
    	        		(NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    	        
    	        NotificationChannel channel = new NotificationChannel(
                        service.channelId, "Daily Word",
                        NotificationManager.IMPORTANCE_DEFAULT);
                       channel.setDescription("Word shown once a day");
                       // Register the channel with the system
                       notificationManager.createNotificationChannel(channel);
            }
    		
    		Intent i = new Intent(service, DailyWord.class);
    		// NEW_TASK is required when starting an activity from a non-activity context such as
    		// this service; CLEAR_TASK opens DailyWord in a fresh task.
    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pen = PendingIntent.getActivity(service, 0, i, 0);
    		
    		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service, service.channelId);
    				
			mBuilder.setSmallIcon(idx);
			mBuilder.setContentTitle(aWord);
			mBuilder.setContentText(uWord);
			// 0 is the default notification priority level.
			mBuilder.setPriority(0);
			mBuilder.setContentIntent(pen);
			// Auto-cancel removes the notification once the user taps it.
			mBuilder.setAutoCancel(true);
			  			
			NotificationManagerCompat nm2 = NotificationManagerCompat.from(service);
			// Posting under the service's notificationId replaces any notification already shown
			// with that id.
			nm2.notify(service.notificationId, mBuilder.build());
    	}
		
		//done with all
		service.jobFinished(params, false);
	}
}
