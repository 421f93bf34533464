/*
 * Starts the quiz app. It keeps the platform service handles, loads quiz entries from a
 * '%'-separated asset file into a fixed static array, then shows the splash screen. It also
 * receives rewarded-video callbacks and, like the static purchase helpers, records each result as
 * a flag or string in the "LogoPrefs" preferences and flushes every write so other code can read
 * it later. The constructor must run first, because it registers the listener and sets the static
 * service fields that screens read through the class.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;

public class QuizGame extends Game implements VideoEventListener {

	/**
	 * Shared by every static helper; each loads it before use.
	 */
	static Preferences prefs;

	/**
	 * Static so screens can reach the services as QuizGame.playServices without a game reference;
	 * it stays null until the constructor has run.
	 */
	public static PurchaseServices purchaseServices;
	public static PlayServices playServices;
	public GoogleServices googleServices;
	/**
	 * Holds 501 slots filled by CSVReader, where slot i holds line i of the file; slots past the
	 * last line stay as empty objects.
	 */
	public static QuizEntry quizEntry[] = new QuizEntry [501];

	/**
	 * The type and amount arguments are ignored, so every reward sets the same "giveReward" flag
	 * instead of acting directly.
	 */
	@Override
	public void onRewardedEvent(String type, int amount) {
		System.out.println("onRewardedEvent");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("giveReward", true);
		// libGDX preferences reach storage only on flush, so without it the flag could be lost.
		prefs.flush();
	}

	@Override
	public void onRewardedVideoAdLoadedEvent() {
		System.out.println("onRewardedVideoAdLoadedEvent");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("adLoaded", true);
		prefs.flush();
	}

	/**
	 * Closing is only logged; no flag is changed.
	 */
	@Override
	public void onRewardedVideoAdClosedEvent() {
		System.out.println("onRewardedVideoAdClosedEvent");
	}


	public QuizGame(PurchaseServices purchaseServices, PlayServices playServices, GoogleServices googleServices) {
		this.purchaseServices = purchaseServices;
		this.playServices = playServices;
		this.googleServices = googleServices;
		// Registers this instance so ad events from googleServices reach the three callbacks
		// above.
		this.googleServices.setVideoEventListener(this);
	}


	@Override
	public void create() {
		// Entries are parsed synchronously here, so they are loaded before any screen is shown.
		this.CSVReader();
		SplashScreen ms = new SplashScreen(this);
		setScreen(ms);
	}


	/**
	 * Reads logolist.csv from internal assets one line at a time, with the fields in the order
	 * country, clue, filename, repeating; for example, a first line "A%B%c.png%0" fills
	 * quizEntry[0] with those four strings. Each line needs at least four fields, and any after
	 * the fourth are ignored. An IOException is printed and the entries read so far are kept.
	 */
	public void CSVReader(){
		String csvFile = "logolist.csv";
		BufferedReader br = null;
		String line = "";
		String[] lineList;
		String cvsSplitBy = "%";
		int index=0;

		try {
			FileHandle file = Gdx.files.internal(csvFile);
			br = new BufferedReader(file.reader());

            // for each entry, instantiate the QuizEntry type of object, which holds country, clue, filename and repeating
			for (int i = 0; i < quizEntry.length; i++)
			{
                // Every slot gets a fresh object before parsing, so unused slots are non-null.
                quizEntry[i] = new QuizEntry();
            }

			while ((line = br.readLine()) != null) {
				// use % as separator
				lineList = line.split(cvsSplitBy);

					quizEntry[index].country = lineList[0];
					quizEntry[index].clue = lineList[1];
                    quizEntry[index].filename = lineList[2];
                    quizEntry[index].repeating = lineList[3];
				Gdx.app.log("Logo = " , lineList[0]);

				index++;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
	}


	/**
	 * getBoolean defaults to false, so this returns false until unlock has written the key.
	 */
	public static boolean isRegistered()
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		return(prefs.getBoolean("isRegistered"));
	}

	/**
	 * Each of the six unlockLevelNCoins helpers changes no balance here; it only sets a flag whose
	 * key names the amount, for example level 1 sets "unlock200".
	 */
	public static void unlockLevel1Coins()
	{
        System.out.println("Unlocking 200 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock200", true);
		prefs.flush();
	}

    public static void unlockLevel2Coins()
    {
        System.out.println("Unlocking 800 Coins");
        prefs = Gdx.app.getPreferences("LogoPrefs");
        prefs.putBoolean("unlock800", true);
        prefs.flush();
    }

    public static void unlockLevel3Coins()
    {
        System.out.println("Unlocking 4000 Coins");
        prefs = Gdx.app.getPreferences("LogoPrefs");
        prefs.putBoolean("unlock4000", true);
        prefs.flush();
    }

    public static void unlockLevel4Coins()
    {
        System.out.println("Unlocking 10000 Coins");
        prefs = Gdx.app.getPreferences("LogoPrefs");
        prefs.putBoolean("unlock10000", true);
        prefs.flush();
    }

    public static void unlockLevel5Coins()
    {
        System.out.println("Unlocking 20,000 Coins");
        prefs = Gdx.app.getPreferences("LogoPrefs");
        prefs.putBoolean("unlock20000", true);
        prefs.flush();
    }

    public static void unlockLevel6Coins()
    {
        System.out.println("Unlocking 50,000 Coins");
        prefs = Gdx.app.getPreferences("LogoPrefs");
        prefs.putBoolean("unlock50000", true);
        prefs.flush();
    }

	/**
	 * Sets both "isRegistered", which isRegistered reads, and "justPurchased" with a single flush.
	 */
	public static void unlock()
	{
		System.out.println("Logo - Unlock successful");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("isRegistered", true);
		prefs.putBoolean("justPurchased", true);
		prefs.flush();
	}

	/**
	 * Each storePriceN keeps a price string under the key "priceN", with N from 1 to 6, so it can
	 * be read back by key.
	 */
	public static void storePrice1(String price)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price1", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice2(String price)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price2", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice3(String price)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price3", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice4(String price)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price4", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice5(String price)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price5", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice6(String price)
	{
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price6", price);
		System.out.println("Price - shit");
		prefs.flush();
	}



}
