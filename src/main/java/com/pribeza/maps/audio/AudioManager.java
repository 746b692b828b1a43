/*
 * Plays spoken navigation prompts. It listens to navigation, GPS-provider, call-state and
 * preference events and collects raw sound resource ids in a queue, then hands a copy of that
 * queue to a MultiAudioPlayer. A route instruction is a distance clip followed by an action clip,
 * and other events queue a single event clip. A three-valued state gates playback: only ENABLED
 * plays, while MUTED (during a call) and DISABLED (preference off or application destroyed) stop
 * the player. speak also sets nextActiveDistanceLimit, which onRoutePositionChanged checks so the
 * instruction is repeated as the next action gets closer. onApplicationCreate must run before any
 * event arrives, because it creates the player and queue that every other method uses.
 */
package com.pribeza.maps.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pribeza.maps.R;
import com.pribeza.maps.application.ApplicationLifecycleListener;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.location.LocationListener;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.location.LocationProvider;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.navigation.NavigationListener;
import com.pribeza.maps.navigation.NavigationManager;
import com.pribeza.maps.navigation.model.NavigationActionType;
import com.pribeza.maps.navigation.model.RouteInfo;
import com.pribeza.maps.util.RouteDataFormatter;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Manager, which will trigger voice commands according to the navigation route. All responses for
 * trigger points from navigator are analyzed and all corresponding sounds are played.
 */
public class AudioManager implements ApplicationLifecycleListener, NavigationListener, LocationListener,
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Log tag for the warning written when a distance has no matching sound clip.
	 */
	private static final String TAG = "AudioManager";

	/**
	 * In speak, a distance clip is added when the truncated distance to the next action is at
	 * least this value. Below it, a distance clip is added only when the current action is silent
	 * or ARRIVAL, so a near manoeuvre is announced by its action clip alone.
	 */
	private static final int SPEAK_DISTANCE_LIMIT = 200;
	/**
	 * In speak, a distance above this value schedules a repeat at half that distance. At or below
	 * it, position updates stop triggering repeats.
	 */
	private static final int NEXT_POSSIBILITY_SPEAK_DISTANCE_LIMIT = 200;

	/**
	 * Playback modes: only ENABLED lets playSounds reach the player. MUTED is set and cleared by
	 * the call-state listener, and DISABLED comes from the preference or from
	 * onApplicationDestroy.
	 */
	private enum State {
		DISABLED, ENABLED, MUTED
	}

	/**
	 * Written by setState and updateStateByPreference, and read by playSounds and the call-state
	 * listener.
	 */
	private State state;

	/**
	 * Created in onApplicationCreate. It receives each finished playlist and is stopped whenever
	 * the state becomes MUTED or DISABLED.
	 */
	private MultiAudioPlayer player;
	/**
	 * Holds resource ids between the add methods and playSounds. playSounds empties it on every
	 * call, even when nothing is played, so ids never carry over into a later announcement.
	 */
	private Queue<Integer> soundsToPlay;

	/**
	 * Threshold compared with the truncated distance in onRoutePositionChanged. It starts at 0.0f,
	 * so before the first speak call a position update speaks only if the distance is negative.
	 * Once speak has run, it is either half of the last announced distance or a value no int
	 * distance can be below.
	 */
	private float nextActiveDistanceLimit;

	/**
	 * Kept in a field so that onApplicationDestroy can pass the same instance with LISTEN_NONE to
	 * stop call-state updates.
	 */
	private PhoneStateListener callStateListener;

	/**
	 * Creates the player and queue before registering any listener, because callbacks from those
	 * listeners go straight to setState, speak and playSounds and would hit null fields otherwise.
	 */
	public void onApplicationCreate(Context context) {
		player = new MultiAudioPlayer(context);
		soundsToPlay = new LinkedList<Integer>();

		callStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int callState, String incomingNumber) {
				// While DISABLED, call changes are ignored, so a call ending (IDLE) cannot switch
				// voice back on against the preference or after destroy.
				if (state == State.DISABLED) {
					return;
				}

				// Ringing or an active call mutes and cuts off current playback. Returning to idle
				// sets ENABLED again, and any other value leaves the state unchanged.
				switch (callState) {
				case TelephonyManager.CALL_STATE_RINGING:
				case TelephonyManager.CALL_STATE_OFFHOOK:
					setState(State.MUTED);
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					setState(State.ENABLED);
					break;
				}
			}
		};

		// Reads the voice preference once at start-up and listens for later changes to it.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.registerOnSharedPreferenceChangeListener(this);
		updateStateByPreference(preferences);

		// Location events are taken only from the GPS provider, matching the GPS checks in the
		// provider callbacks below.
		LocationManager.INSTANCE.addLocationListener(this, LocationProvider.GPS);
		NavigationManager.INSTANCE.addRouteListener(this);

		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(
				callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Disables first, which stops the player and makes any callback that still arrives during
	 * teardown play nothing. It then removes every registration made in onApplicationCreate, using
	 * the same instances.
	 */
	public void onApplicationDestroy(Context context) {
		setState(State.DISABLED);
		PreferenceManager.getDefaultSharedPreferences(context)
				.unregisterOnSharedPreferenceChangeListener(this);
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(
				callStateListener, PhoneStateListener.LISTEN_NONE);
		LocationManager.INSTANCE.removeLocationListener(this, LocationProvider.GPS);
		NavigationManager.INSTANCE.removeRouteListener(this);
	}

	/**
	 * The only path that stops the player: entering DISABLED or MUTED cuts off sound already
	 * playing, while entering ENABLED only lets later playSounds calls through.
	 */
	private void setState(State state) {
		this.state = state;

		if (state == State.DISABLED || state == State.MUTED) {
			player.stop();
		}
	}

	/**
	 * Other preference keys are ignored. Only "voiceNavigation" re-reads the state.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("voiceNavigation")) {
			updateStateByPreference(sharedPreferences);
		}
	}

	/**
	 * Route planning produces no sound.
	 */
	public void onRoutePlanningRequested(Address destination) {}

	public void onRoutePlanning() {}

	/**
	 * When fastestMode is true nothing is spoken, and nextActiveDistanceLimit keeps its previous
	 * value.
	 */
	public void onRouteLoaded(RouteInfo routeInfo, boolean fastestMode) {
		if (fastestMode) {
			return;
		}

		speak(routeInfo);
	}

	/**
	 * The distance is truncated to int before the comparison, so a repeat fires only once the
	 * distance has dropped strictly below the limit. Example: after announcing 850 the limit is
	 * 425. A distance of 425.7 truncates to 425 and stays silent, while 424.9 truncates to 424 and
	 * speaks. Each repeat halves the limit again, so prompts fall at about 850, 424, 211 and 104,
	 * after which 104 is not above 200 and the repeats stop.
	 */
	public void onRoutePositionChanged(RouteInfo routeInfo) {
		float distance = routeInfo.getDistanceToAction(0, true);

		if ((int) distance < nextActiveDistanceLimit) {
			speak(routeInfo);
		}
	}

	/**
	 * Speaks only when the action type of the segment looked up at index -distance with false is
	 * not silent, so silent segments change nothing, including the current limit.
	 */
	public void onRouteSegmentChanged(RouteInfo routeInfo, int distance) {
		if (!routeInfo.getRouteSegmentInfo(-distance, false).getNavigationActionType().isSilent()) {
			speak(routeInfo);
		}
	}

	/**
	 * Queues only the finish clip and does not go through speak, so nextActiveDistanceLimit is
	 * left as it was.
	 */
	public void onArrival(RouteInfo routeInfo) {
		soundsToPlay.add(R.raw.event_navigation_finished);
		playSounds();
	}

	/**
	 * Queues the replanning clip directly. Any instruction for the new route comes through later
	 * route callbacks.
	 */
	public void onRouteLeft(RouteInfo routeInfo) {
		soundsToPlay.add(R.raw.event_replanning_short);
		playSounds();
	}

	/**
	 * Cancellation plays no sound. Speech already started is not stopped here.
	 */
	public void onNavigationCanceled(RouteInfo routeInfo) {}

	/**
	 * A temporary GPS loss is announced only while navigating, and other providers are ignored.
	 */
	public void onProviderTemporarilyUnavailable(LocationProvider provider) {
		if (provider == LocationProvider.GPS
				&& NavigationManager.INSTANCE.getNavigationState() ==
						NavigationManager.NavigationState.NAVIGATING) {
			soundsToPlay.add(R.raw.event_gps_signal_lost);
			playSounds();
		}
	}

	/**
	 * When GPS returns during navigation, the full current instruction is spoken again from the
	 * manager's route info, which also resets the repeat threshold.
	 */
	public void onProviderAvailable(LocationProvider provider) {
		if (provider == LocationProvider.GPS
				&& NavigationManager.INSTANCE.getNavigationState() ==
						NavigationManager.NavigationState.NAVIGATING) {
			speak(NavigationManager.INSTANCE.getRouteInfo());
		}
	}

	/**
	 * Provider switches and plain location updates produce no sound. Route-related speech is
	 * driven only by navigation callbacks.
	 */
	public void onLocationProviderChanged(LocationProvider oldProvider, LocationProvider newProvider) {}

	public void onLocationChanged(Location location, LocationProvider provider) {}

	/**
	 * A missing key counts as enabled. The state is assigned directly here rather than through
	 * setState.
	 */
	private void updateStateByPreference(SharedPreferences preferences) {
		if (preferences.getBoolean("voiceNavigation", true)) {
			state = State.ENABLED;
		} else {
			state = State.DISABLED;
		}
	}

	/**
	 * Builds one instruction: an optional distance clip followed by the action clip, then sets the
	 * repeat threshold and plays. Example: at 850 with a non-silent current action, the queue gets
	 * the clip for 850 rounded, then the action clip, and the limit becomes 425. At 150, only the
	 * action clip is queued and repeats stop.
	 */
	private void speak(RouteInfo routeInfo) {
		// The action read with false decides only whether a distance clip is added. The action
		// actually spoken comes from the lookup with true below.
		NavigationActionType currentAction = routeInfo.getRouteSegmentInfo(0, false)
				.getNavigationActionType();
		NavigationActionType nextAction = routeInfo.getRouteSegmentInfo(0, true)
				.getNavigationActionType();

		// The cast drops the fractional part, so 199.9 becomes 199 and is treated as below
		// SPEAK_DISTANCE_LIMIT.
		int distanceToNextAction = (int) routeInfo.getDistanceToAction(0, true);

		// For a silent current action or ARRIVAL, the distance is always spoken, even when short.
		// Otherwise it is spoken only at 200 or more.
		if (currentAction.isSilent() || currentAction == NavigationActionType.ARRIVAL
				|| distanceToNextAction >= SPEAK_DISTANCE_LIMIT) {
			addDistanceSound(distanceToNextAction);
		}

		// Added after the distance clip, so the player receives distance first and manoeuvre
		// second.
		addActionSounds(nextAction);

		// Integer halving: 211 gives 105, not 105.5, which is then stored as a float.
		if (distanceToNextAction > NEXT_POSSIBILITY_SPEAK_DISTANCE_LIMIT) {
			nextActiveDistanceLimit = distanceToNextAction / 2;
		} else {
			// No integer distance is below this limit, so position updates stay silent until
			// the next segment change.
			nextActiveDistanceLimit = -Integer.MAX_VALUE + 10;
		}

		// Playback happens even if both add methods queued nothing. In that case an empty list
		// reaches the player when ENABLED.
		playSounds();
	}

	/**
	 * Copies the queue before clearing it so the player gets its own list and the shared queue is
	 * empty for the next announcement. The clear happens whatever the state, so prompts raised
	 * while muted or disabled are dropped, not saved for later.
	 */
	private void playSounds() {
		LinkedList<Integer> playList = new LinkedList<Integer>(soundsToPlay);
		soundsToPlay.clear();

		// MUTED and DISABLED both skip playback here, so queued ids for those calls are lost.
		if (state == State.ENABLED) {
			player.play(playList);
		}
	}

	/**
	 * Maps a manoeuvre type to its clip and appends it. A type with no case here adds nothing,
	 * leaving only the distance clip, or no clip at all, for that announcement.
	 */
	private void addActionSounds(NavigationActionType actionType) {
		switch (actionType) {
		case FORWARD:
			soundsToPlay.add(R.raw.action_forward);
			break;
		case RIGHT:
			soundsToPlay.add(R.raw.action_right);
			break;
		case LEFT:
			soundsToPlay.add(R.raw.action_left);
			break;
		case EASY_RIGHT:
			soundsToPlay.add(R.raw.action_easy_right);
			break;
		case EASY_LEFT:
			soundsToPlay.add(R.raw.action_easy_left);
			break;
		case HARD_RIGHT:
			soundsToPlay.add(R.raw.action_hard_right);
			break;
		case HARD_LEFT:
			soundsToPlay.add(R.raw.action_hard_left);
			break;
		case HIGHWAY_EXIT:
			soundsToPlay.add(R.raw.action_exit);
			break;
		case KEEP_RIGHT:
			soundsToPlay.add(R.raw.action_keep_right);
			break;
		case KEEP_LEFT:
			soundsToPlay.add(R.raw.action_keep_left);
			break;
		case ROUNDABOUT_1:
			soundsToPlay.add(R.raw.action_roundabout_1);
			break;
		case ROUNDABOUT_2:
			soundsToPlay.add(R.raw.action_roundabout_2);
			break;
		case ROUNDABOUT_3:
			soundsToPlay.add(R.raw.action_roundabout_3);
			break;
		case ROUNDABOUT_4:
			soundsToPlay.add(R.raw.action_roundabout_4);
			break;
		case ROUNDABOUT_5:
			soundsToPlay.add(R.raw.action_roundabout_5);
			break;
		case ROUNDABOUT_6:
			soundsToPlay.add(R.raw.action_roundabout_6);
			break;
		case ROUNDABOUT_7:
			soundsToPlay.add(R.raw.action_roundabout_7);
			break;
		case ROUNDABOUT_8:
			soundsToPlay.add(R.raw.action_roundabout_8);
			break;
		case ROUNDABOUT_9:
			soundsToPlay.add(R.raw.action_roundabout_9);
			break;
		case ARRIVAL:
			soundsToPlay.add(R.raw.action_reach_destination);
			break;
		}
	}

	/**
	 * Rounds the distance with RouteDataFormatter and appends the matching clip. An
	 * IllegalArgumentException from either step is logged as a warning and only the distance clip
	 * is skipped, so speak still queues and plays the action clip.
	 */
	private void addDistanceSound(float distance) {
		try {
			int roundDistance = RouteDataFormatter.roundDistance(distance);
			soundsToPlay.add(getDistanceSoundResourceId(roundDistance));
		} catch (IllegalArgumentException e) {
			Log.w(TAG, e);
		}
	}

	/**
	 * Accepts only exact values: 1 to 100 in steps of 1, 110 to 990 in steps of 10, 1000 to 9900
	 * in steps of 100, and 10000 to 249000 in steps of 1000. Any other value, including 0,
	 * negatives, 105 or 250000, throws IllegalArgumentException, so the rounding before this call
	 * must land on one of these values.
	 */
	private int getDistanceSoundResourceId(int distance) {
		switch (distance) {
		// Meters sounds
		case 1:
			return R.raw.m_1;
		case 2:
			return R.raw.m_2;
		case 3:
			return R.raw.m_3;
		case 4:
			return R.raw.m_4;
		case 5:
			return R.raw.m_5;
		case 6:
			return R.raw.m_6;
		case 7:
			return R.raw.m_7;
		case 8:
			return R.raw.m_8;
		case 9:
			return R.raw.m_9;
		case 10:
			return R.raw.m_10;
		case 11:
			return R.raw.m_11;
		case 12:
			return R.raw.m_12;
		case 13:
			return R.raw.m_13;
		case 14:
			return R.raw.m_14;
		case 15:
			return R.raw.m_15;
		case 16:
			return R.raw.m_16;
		case 17:
			return R.raw.m_17;
		case 18:
			return R.raw.m_18;
		case 19:
			return R.raw.m_19;
		case 20:
			return R.raw.m_20;
		case 21:
			return R.raw.m_21;
		case 22:
			return R.raw.m_22;
		case 23:
			return R.raw.m_23;
		case 24:
			return R.raw.m_24;
		case 25:
			return R.raw.m_25;
		case 26:
			return R.raw.m_26;
		case 27:
			return R.raw.m_27;
		case 28:
			return R.raw.m_28;
		case 29:
			return R.raw.m_29;
		case 30:
			return R.raw.m_30;
		case 31:
			return R.raw.m_31;
		case 32:
			return R.raw.m_32;
		case 33:
			return R.raw.m_33;
		case 34:
			return R.raw.m_34;
		case 35:
			return R.raw.m_35;
		case 36:
			return R.raw.m_36;
		case 37:
			return R.raw.m_37;
		case 38:
			return R.raw.m_38;
		case 39:
			return R.raw.m_39;
		case 40:
			return R.raw.m_40;
		case 41:
			return R.raw.m_41;
		case 42:
			return R.raw.m_42;
		case 43:
			return R.raw.m_43;
		case 44:
			return R.raw.m_44;
		case 45:
			return R.raw.m_45;
		case 46:
			return R.raw.m_46;
		case 47:
			return R.raw.m_47;
		case 48:
			return R.raw.m_48;
		case 49:
			return R.raw.m_49;
		case 50:
			return R.raw.m_50;
		case 51:
			return R.raw.m_51;
		case 52:
			return R.raw.m_52;
		case 53:
			return R.raw.m_53;
		case 54:
			return R.raw.m_54;
		case 55:
			return R.raw.m_55;
		case 56:
			return R.raw.m_56;
		case 57:
			return R.raw.m_57;
		case 58:
			return R.raw.m_58;
		case 59:
			return R.raw.m_59;
		case 60:
			return R.raw.m_60;
		case 61:
			return R.raw.m_61;
		case 62:
			return R.raw.m_62;
		case 63:
			return R.raw.m_63;
		case 64:
			return R.raw.m_64;
		case 65:
			return R.raw.m_65;
		case 66:
			return R.raw.m_66;
		case 67:
			return R.raw.m_67;
		case 68:
			return R.raw.m_68;
		case 69:
			return R.raw.m_69;
		case 70:
			return R.raw.m_70;
		case 71:
			return R.raw.m_71;
		case 72:
			return R.raw.m_72;
		case 73:
			return R.raw.m_73;
		case 74:
			return R.raw.m_74;
		case 75:
			return R.raw.m_75;
		case 76:
			return R.raw.m_76;
		case 77:
			return R.raw.m_77;
		case 78:
			return R.raw.m_78;
		case 79:
			return R.raw.m_79;
		case 80:
			return R.raw.m_80;
		case 81:
			return R.raw.m_81;
		case 82:
			return R.raw.m_82;
		case 83:
			return R.raw.m_83;
		case 84:
			return R.raw.m_84;
		case 85:
			return R.raw.m_85;
		case 86:
			return R.raw.m_86;
		case 87:
			return R.raw.m_87;
		case 88:
			return R.raw.m_88;
		case 89:
			return R.raw.m_89;
		case 90:
			return R.raw.m_90;
		case 91:
			return R.raw.m_91;
		case 92:
			return R.raw.m_92;
		case 93:
			return R.raw.m_93;
		case 94:
			return R.raw.m_94;
		case 95:
			return R.raw.m_95;
		case 96:
			return R.raw.m_96;
		case 97:
			return R.raw.m_97;
		case 98:
			return R.raw.m_98;
		case 99:
			return R.raw.m_99;
		case 100:
			return R.raw.m_100;
		// Above 100 only multiples of ten have clips. For example, 110 maps here while 105 reaches
		// the default branch.
		case 110:
			return R.raw.m_110;
		case 120:
			return R.raw.m_120;
		case 130:
			return R.raw.m_130;
		case 140:
			return R.raw.m_140;
		case 150:
			return R.raw.m_150;
		case 160:
			return R.raw.m_160;
		case 170:
			return R.raw.m_170;
		case 180:
			return R.raw.m_180;
		case 190:
			return R.raw.m_190;
		case 200:
			return R.raw.m_200;
		case 210:
			return R.raw.m_210;
		case 220:
			return R.raw.m_220;
		case 230:
			return R.raw.m_230;
		case 240:
			return R.raw.m_240;
		case 250:
			return R.raw.m_250;
		case 260:
			return R.raw.m_260;
		case 270:
			return R.raw.m_270;
		case 280:
			return R.raw.m_280;
		case 290:
			return R.raw.m_290;
		case 300:
			return R.raw.m_300;
		case 310:
			return R.raw.m_310;
		case 320:
			return R.raw.m_320;
		case 330:
			return R.raw.m_330;
		case 340:
			return R.raw.m_340;
		case 350:
			return R.raw.m_350;
		case 360:
			return R.raw.m_360;
		case 370:
			return R.raw.m_370;
		case 380:
			return R.raw.m_380;
		case 390:
			return R.raw.m_390;
		case 400:
			return R.raw.m_400;
		case 410:
			return R.raw.m_410;
		case 420:
			return R.raw.m_420;
		case 430:
			return R.raw.m_430;
		case 440:
			return R.raw.m_440;
		case 450:
			return R.raw.m_450;
		case 460:
			return R.raw.m_460;
		case 470:
			return R.raw.m_470;
		case 480:
			return R.raw.m_480;
		case 490:
			return R.raw.m_490;
		case 500:
			return R.raw.m_500;
		case 510:
			return R.raw.m_510;
		case 520:
			return R.raw.m_520;
		case 530:
			return R.raw.m_530;
		case 540:
			return R.raw.m_540;
		case 550:
			return R.raw.m_550;
		case 560:
			return R.raw.m_560;
		case 570:
			return R.raw.m_570;
		case 580:
			return R.raw.m_580;
		case 590:
			return R.raw.m_590;
		case 600:
			return R.raw.m_600;
		case 610:
			return R.raw.m_610;
		case 620:
			return R.raw.m_620;
		case 630:
			return R.raw.m_630;
		case 640:
			return R.raw.m_640;
		case 650:
			return R.raw.m_650;
		case 660:
			return R.raw.m_660;
		case 670:
			return R.raw.m_670;
		case 680:
			return R.raw.m_680;
		case 690:
			return R.raw.m_690;
		case 700:
			return R.raw.m_700;
		case 710:
			return R.raw.m_710;
		case 720:
			return R.raw.m_720;
		case 730:
			return R.raw.m_730;
		case 740:
			return R.raw.m_740;
		case 750:
			return R.raw.m_750;
		case 760:
			return R.raw.m_760;
		case 770:
			return R.raw.m_770;
		case 780:
			return R.raw.m_780;
		case 790:
			return R.raw.m_790;
		case 800:
			return R.raw.m_800;
		case 810:
			return R.raw.m_810;
		case 820:
			return R.raw.m_820;
		case 830:
			return R.raw.m_830;
		case 840:
			return R.raw.m_840;
		case 850:
			return R.raw.m_850;
		case 860:
			return R.raw.m_860;
		case 870:
			return R.raw.m_870;
		case 880:
			return R.raw.m_880;
		case 890:
			return R.raw.m_890;
		case 900:
			return R.raw.m_900;
		case 910:
			return R.raw.m_910;
		case 920:
			return R.raw.m_920;
		case 930:
			return R.raw.m_930;
		case 940:
			return R.raw.m_940;
		case 950:
			return R.raw.m_950;
		case 960:
			return R.raw.m_960;
		case 970:
			return R.raw.m_970;
		case 980:
			return R.raw.m_980;
		case 990:
			return R.raw.m_990;
		// Kilometer sounds
		case 1000:
			// From 1000 the clips move to tenths of a kilometre. For example, 1500 returns km_1_5,
			// while 1550 has no case and throws.
			return R.raw.km_1_0;
		case 1100:
			return R.raw.km_1_1;
		case 1200:
			return R.raw.km_1_2;
		case 1300:
			return R.raw.km_1_3;
		case 1400:
			return R.raw.km_1_4;
		case 1500:
			return R.raw.km_1_5;
		case 1600:
			return R.raw.km_1_6;
		case 1700:
			return R.raw.km_1_7;
		case 1800:
			return R.raw.km_1_8;
		case 1900:
			return R.raw.km_1_9;
		case 2000:
			return R.raw.km_2_0;
		case 2100:
			return R.raw.km_2_1;
		case 2200:
			return R.raw.km_2_2;
		case 2300:
			return R.raw.km_2_3;
		case 2400:
			return R.raw.km_2_4;
		case 2500:
			return R.raw.km_2_5;
		case 2600:
			return R.raw.km_2_6;
		case 2700:
			return R.raw.km_2_7;
		case 2800:
			return R.raw.km_2_8;
		case 2900:
			return R.raw.km_2_9;
		case 3000:
			return R.raw.km_3_0;
		case 3100:
			return R.raw.km_3_1;
		case 3200:
			return R.raw.km_3_2;
		case 3300:
			return R.raw.km_3_3;
		case 3400:
			return R.raw.km_3_4;
		case 3500:
			return R.raw.km_3_5;
		case 3600:
			return R.raw.km_3_6;
		case 3700:
			return R.raw.km_3_7;
		case 3800:
			return R.raw.km_3_8;
		case 3900:
			return R.raw.km_3_9;
		case 4000:
			return R.raw.km_4_0;
		case 4100:
			return R.raw.km_4_1;
		case 4200:
			return R.raw.km_4_2;
		case 4300:
			return R.raw.km_4_3;
		case 4400:
			return R.raw.km_4_4;
		case 4500:
			return R.raw.km_4_5;
		case 4600:
			return R.raw.km_4_6;
		case 4700:
			return R.raw.km_4_7;
		case 4800:
			return R.raw.km_4_8;
		case 4900:
			return R.raw.km_4_9;
		case 5000:
			return R.raw.km_5_0;
		case 5100:
			return R.raw.km_5_1;
		case 5200:
			return R.raw.km_5_2;
		case 5300:
			return R.raw.km_5_3;
		case 5400:
			return R.raw.km_5_4;
		case 5500:
			return R.raw.km_5_5;
		case 5600:
			return R.raw.km_5_6;
		case 5700:
			return R.raw.km_5_7;
		case 5800:
			return R.raw.km_5_8;
		case 5900:
			return R.raw.km_5_9;
		case 6000:
			return R.raw.km_6_0;
		case 6100:
			return R.raw.km_6_1;
		case 6200:
			return R.raw.km_6_2;
		case 6300:
			return R.raw.km_6_3;
		case 6400:
			return R.raw.km_6_4;
		case 6500:
			return R.raw.km_6_5;
		case 6600:
			return R.raw.km_6_6;
		case 6700:
			return R.raw.km_6_7;
		case 6800:
			return R.raw.km_6_8;
		case 6900:
			return R.raw.km_6_9;
		case 7000:
			return R.raw.km_7_0;
		case 7100:
			return R.raw.km_7_1;
		case 7200:
			return R.raw.km_7_2;
		case 7300:
			return R.raw.km_7_3;
		case 7400:
			return R.raw.km_7_4;
		case 7500:
			return R.raw.km_7_5;
		case 7600:
			return R.raw.km_7_6;
		case 7700:
			return R.raw.km_7_7;
		case 7800:
			return R.raw.km_7_8;
		case 7900:
			return R.raw.km_7_9;
		case 8000:
			return R.raw.km_8_0;
		case 8100:
			return R.raw.km_8_1;
		case 8200:
			return R.raw.km_8_2;
		case 8300:
			return R.raw.km_8_3;
		case 8400:
			return R.raw.km_8_4;
		case 8500:
			return R.raw.km_8_5;
		case 8600:
			return R.raw.km_8_6;
		case 8700:
			return R.raw.km_8_7;
		case 8800:
			return R.raw.km_8_8;
		case 8900:
			return R.raw.km_8_9;
		case 9000:
			return R.raw.km_9_0;
		case 9100:
			return R.raw.km_9_1;
		case 9200:
			return R.raw.km_9_2;
		case 9300:
			return R.raw.km_9_3;
		case 9400:
			return R.raw.km_9_4;
		case 9500:
			return R.raw.km_9_5;
		case 9600:
			return R.raw.km_9_6;
		case 9700:
			return R.raw.km_9_7;
		case 9800:
			return R.raw.km_9_8;
		case 9900:
			return R.raw.km_9_9;
		// From 10000 only whole thousands have clips. For example, 12000 returns km_12, while
		// 10500 throws.
		case 10000:
			return R.raw.km_10;
		case 11000:
			return R.raw.km_11;
		case 12000:
			return R.raw.km_12;
		case 13000:
			return R.raw.km_13;
		case 14000:
			return R.raw.km_14;
		case 15000:
			return R.raw.km_15;
		case 16000:
			return R.raw.km_16;
		case 17000:
			return R.raw.km_17;
		case 18000:
			return R.raw.km_18;
		case 19000:
			return R.raw.km_19;
		case 20000:
			return R.raw.km_20;
		case 21000:
			return R.raw.km_21;
		case 22000:
			return R.raw.km_22;
		case 23000:
			return R.raw.km_23;
		case 24000:
			return R.raw.km_24;
		case 25000:
			return R.raw.km_25;
		case 26000:
			return R.raw.km_26;
		case 27000:
			return R.raw.km_27;
		case 28000:
			return R.raw.km_28;
		case 29000:
			return R.raw.km_29;
		case 30000:
			return R.raw.km_30;
		case 31000:
			return R.raw.km_31;
		case 32000:
			return R.raw.km_32;
		case 33000:
			return R.raw.km_33;
		case 34000:
			return R.raw.km_34;
		case 35000:
			return R.raw.km_35;
		case 36000:
			return R.raw.km_36;
		case 37000:
			return R.raw.km_37;
		case 38000:
			return R.raw.km_38;
		case 39000:
			return R.raw.km_39;
		case 40000:
			return R.raw.km_40;
		case 41000:
			return R.raw.km_41;
		case 42000:
			return R.raw.km_42;
		case 43000:
			return R.raw.km_43;
		case 44000:
			return R.raw.km_44;
		case 45000:
			return R.raw.km_45;
		case 46000:
			return R.raw.km_46;
		case 47000:
			return R.raw.km_47;
		case 48000:
			return R.raw.km_48;
		case 49000:
			return R.raw.km_49;
		case 50000:
			return R.raw.km_50;
		case 51000:
			return R.raw.km_51;
		case 52000:
			return R.raw.km_52;
		case 53000:
			return R.raw.km_53;
		case 54000:
			return R.raw.km_54;
		case 55000:
			return R.raw.km_55;
		case 56000:
			return R.raw.km_56;
		case 57000:
			return R.raw.km_57;
		case 58000:
			return R.raw.km_58;
		case 59000:
			return R.raw.km_59;
		case 60000:
			return R.raw.km_60;
		case 61000:
			return R.raw.km_61;
		case 62000:
			return R.raw.km_62;
		case 63000:
			return R.raw.km_63;
		case 64000:
			return R.raw.km_64;
		case 65000:
			return R.raw.km_65;
		case 66000:
			return R.raw.km_66;
		case 67000:
			return R.raw.km_67;
		case 68000:
			return R.raw.km_68;
		case 69000:
			return R.raw.km_69;
		case 70000:
			return R.raw.km_70;
		case 71000:
			return R.raw.km_71;
		case 72000:
			return R.raw.km_72;
		case 73000:
			return R.raw.km_73;
		case 74000:
			return R.raw.km_74;
		case 75000:
			return R.raw.km_75;
		case 76000:
			return R.raw.km_76;
		case 77000:
			return R.raw.km_77;
		case 78000:
			return R.raw.km_78;
		case 79000:
			return R.raw.km_79;
		case 80000:
			return R.raw.km_80;
		case 81000:
			return R.raw.km_81;
		case 82000:
			return R.raw.km_82;
		case 83000:
			return R.raw.km_83;
		case 84000:
			return R.raw.km_84;
		case 85000:
			return R.raw.km_85;
		case 86000:
			return R.raw.km_86;
		case 87000:
			return R.raw.km_87;
		case 88000:
			return R.raw.km_88;
		case 89000:
			return R.raw.km_89;
		case 90000:
			return R.raw.km_90;
		case 91000:
			return R.raw.km_91;
		case 92000:
			return R.raw.km_92;
		case 93000:
			return R.raw.km_93;
		case 94000:
			return R.raw.km_94;
		case 95000:
			return R.raw.km_95;
		case 96000:
			return R.raw.km_96;
		case 97000:
			return R.raw.km_97;
		case 98000:
			return R.raw.km_98;
		case 99000:
			return R.raw.km_99;
		case 100000:
			return R.raw.km_100;
		case 101000:
			return R.raw.km_101;
		case 102000:
			return R.raw.km_102;
		case 103000:
			return R.raw.km_103;
		case 104000:
			return R.raw.km_104;
		case 105000:
			return R.raw.km_105;
		case 106000:
			return R.raw.km_106;
		case 107000:
			return R.raw.km_107;
		case 108000:
			return R.raw.km_108;
		case 109000:
			return R.raw.km_109;
		case 110000:
			return R.raw.km_110;
		case 111000:
			return R.raw.km_111;
		case 112000:
			return R.raw.km_112;
		case 113000:
			return R.raw.km_113;
		case 114000:
			return R.raw.km_114;
		case 115000:
			return R.raw.km_115;
		case 116000:
			return R.raw.km_116;
		case 117000:
			return R.raw.km_117;
		case 118000:
			return R.raw.km_118;
		case 119000:
			return R.raw.km_119;
		case 120000:
			return R.raw.km_120;
		case 121000:
			return R.raw.km_121;
		case 122000:
			return R.raw.km_122;
		case 123000:
			return R.raw.km_123;
		case 124000:
			return R.raw.km_124;
		case 125000:
			return R.raw.km_125;
		case 126000:
			return R.raw.km_126;
		case 127000:
			return R.raw.km_127;
		case 128000:
			return R.raw.km_128;
		case 129000:
			return R.raw.km_129;
		case 130000:
			return R.raw.km_130;
		case 131000:
			return R.raw.km_131;
		case 132000:
			return R.raw.km_132;
		case 133000:
			return R.raw.km_133;
		case 134000:
			return R.raw.km_134;
		case 135000:
			return R.raw.km_135;
		case 136000:
			return R.raw.km_136;
		case 137000:
			return R.raw.km_137;
		case 138000:
			return R.raw.km_138;
		case 139000:
			return R.raw.km_139;
		case 140000:
			return R.raw.km_140;
		case 141000:
			return R.raw.km_141;
		case 142000:
			return R.raw.km_142;
		case 143000:
			return R.raw.km_143;
		case 144000:
			return R.raw.km_144;
		case 145000:
			return R.raw.km_145;
		case 146000:
			return R.raw.km_146;
		case 147000:
			return R.raw.km_147;
		case 148000:
			return R.raw.km_148;
		case 149000:
			return R.raw.km_149;
		case 150000:
			return R.raw.km_150;
		case 151000:
			return R.raw.km_151;
		case 152000:
			return R.raw.km_152;
		case 153000:
			return R.raw.km_153;
		case 154000:
			return R.raw.km_154;
		case 155000:
			return R.raw.km_155;
		case 156000:
			return R.raw.km_156;
		case 157000:
			return R.raw.km_157;
		case 158000:
			return R.raw.km_158;
		case 159000:
			return R.raw.km_159;
		case 160000:
			return R.raw.km_160;
		case 161000:
			return R.raw.km_161;
		case 162000:
			return R.raw.km_162;
		case 163000:
			return R.raw.km_163;
		case 164000:
			return R.raw.km_164;
		case 165000:
			return R.raw.km_165;
		case 166000:
			return R.raw.km_166;
		case 167000:
			return R.raw.km_167;
		case 168000:
			return R.raw.km_168;
		case 169000:
			return R.raw.km_169;
		case 170000:
			return R.raw.km_170;
		case 171000:
			return R.raw.km_171;
		case 172000:
			return R.raw.km_172;
		case 173000:
			return R.raw.km_173;
		case 174000:
			return R.raw.km_174;
		case 175000:
			return R.raw.km_175;
		case 176000:
			return R.raw.km_176;
		case 177000:
			return R.raw.km_177;
		case 178000:
			return R.raw.km_178;
		case 179000:
			return R.raw.km_179;
		case 180000:
			return R.raw.km_180;
		case 181000:
			return R.raw.km_181;
		case 182000:
			return R.raw.km_182;
		case 183000:
			return R.raw.km_183;
		case 184000:
			return R.raw.km_184;
		case 185000:
			return R.raw.km_185;
		case 186000:
			return R.raw.km_185;
		case 187000:
			return R.raw.km_187;
		case 188000:
			return R.raw.km_188;
		case 189000:
			return R.raw.km_189;
		case 190000:
			return R.raw.km_190;
		case 191000:
			return R.raw.km_191;
		case 192000:
			return R.raw.km_192;
		case 193000:
			return R.raw.km_193;
		case 194000:
			return R.raw.km_194;
		case 195000:
			return R.raw.km_195;
		case 196000:
			return R.raw.km_196;
		case 197000:
			return R.raw.km_197;
		case 198000:
			return R.raw.km_198;
		case 199000:
			return R.raw.km_199;
		case 200000:
			return R.raw.km_200;
		case 201000:
			return R.raw.km_201;
		case 202000:
			return R.raw.km_202;
		case 203000:
			return R.raw.km_203;
		case 204000:
			return R.raw.km_204;
		case 205000:
			return R.raw.km_205;
		case 206000:
			return R.raw.km_206;
		case 207000:
			return R.raw.km_207;
		case 208000:
			return R.raw.km_208;
		case 209000:
			return R.raw.km_209;
		case 210000:
			return R.raw.km_210;
		case 211000:
			return R.raw.km_211;
		case 212000:
			return R.raw.km_212;
		case 213000:
			return R.raw.km_213;
		case 214000:
			return R.raw.km_214;
		case 215000:
			return R.raw.km_215;
		case 216000:
			return R.raw.km_216;
		case 217000:
			return R.raw.km_217;
		case 218000:
			return R.raw.km_218;
		case 219000:
			return R.raw.km_219;
		case 220000:
			return R.raw.km_220;
		case 221000:
			return R.raw.km_221;
		case 222000:
			return R.raw.km_222;
		case 223000:
			return R.raw.km_223;
		case 224000:
			return R.raw.km_224;
		case 225000:
			return R.raw.km_225;
		case 226000:
			return R.raw.km_226;
		case 227000:
			return R.raw.km_227;
		case 228000:
			return R.raw.km_228;
		case 229000:
			return R.raw.km_229;
		case 230000:
			return R.raw.km_230;
		case 231000:
			return R.raw.km_231;
		case 232000:
			return R.raw.km_232;
		case 233000:
			return R.raw.km_233;
		case 234000:
			return R.raw.km_234;
		case 235000:
			return R.raw.km_235;
		case 236000:
			return R.raw.km_236;
		case 237000:
			return R.raw.km_237;
		case 238000:
			return R.raw.km_238;
		case 239000:
			return R.raw.km_239;
		case 240000:
			return R.raw.km_240;
		case 241000:
			return R.raw.km_241;
		case 242000:
			return R.raw.km_242;
		case 243000:
			return R.raw.km_243;
		case 244000:
			return R.raw.km_244;
		case 245000:
			return R.raw.km_245;
		case 246000:
			return R.raw.km_246;
		case 247000:
			return R.raw.km_247;
		case 248000:
			return R.raw.km_248;
		case 249000:
			return R.raw.km_249;
		// Reached for any value outside the table. addDistanceSound catches this exception, so an
		// unmatched distance only omits the distance clip.
		default:
			throw new IllegalArgumentException("No resource for distance: " + distance);
		}
	}
}
