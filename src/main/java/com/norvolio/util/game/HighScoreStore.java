/*
 * Keeps a 16-row high-score table, plus the last player name, play time and a rating counter, in
 * static fields persisted as an XML file in app-private storage. init must run first: it fills
 * placeholder rows, seeds the counter and loads the file over them. The game sets a score or score
 * label, insertScore places it under lastPlayer, and saveToFile writes everything back. Scores are
 * stored as text and compared through parseScore.
 */
package com.norvolio.util.game;

import android.content.Context;
import android.util.Log;

import com.norvolio.util.StackTraces;
import com.norvolio.util.view.AEBaseApplication;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class HighScoreStore {

	private static int currentScore;

	private static int topScore;

	private static String separator = " ";

	private static String lastPlayer;

	private static String scoreLabel;

	/**
	 * Only outer index 0 is used; each row is a two-element array of name, then score text.
	 */
	private static String[][][] scores;

	private static long playTime;

	private static String fileName;

	private static int rateAsked;

	private static boolean loaded = false;

	public static void setCurrentScore(final int inCurrentScore) {
		HighScoreStore.currentScore = inCurrentScore;
	}

	public static void init(final String inFileName) {
		fileName = inFileName;
		scores = new String[1][16][];
		for (int i = 0; i <= 0; i++) {
			for (int j = 0; j < scores[i].length; j++) {
				scores[i][j] = new String[] { "Player1", "0" };
			}
		}
		// Replaced by the file's RateAsked value when one is present.
		rateAsked = GameConfig.retryCount;
		loadFromFile();
	}

	public static String[][] getScores() {
		return scores[0];
	}

	/**
	 * The cleared table is saved and read back; loadFromFile then recomputes topScore from the
	 * zeroed top row and restores lastPlayer from the saved attribute.
	 */
	public static void reset() {
		currentScore = 0;
		topScore=parseScore(scores[0][0][1]);
		loaded = false;
		for (int i = 0, il = scores[0].length; i < il; i++) {
			scores[0][i][0] = "Player1";
			scores[0][i][1] = "0";
		}
		saveToFile();
		loadFromFile();
	}

	public static void setScoreLabel(final String inScoreLabel) {
		scoreLabel = inScoreLabel;
		// A label such as "Ann 350" yields 350, while insertScore stores the label text itself.
		currentScore = parseScore(inScoreLabel);
	}

	/**
	 * Overwrites the whole file in one pass; any failure is only logged, and the caller sees no
	 * exception.
	 */
	public static void saveToFile() {
		try (final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				AEBaseApplication.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE)))) {
			bw
					.write("<Studio>\n");

			bw.write("  <Config>");
			bw.write("     <LastPlayer name=\"");
			bw.write(escapeXml(lastPlayer));
			bw.write("\" />");
			
			bw.write("     <PlayTime value=\"");
			bw.write(String.valueOf(playTime));
			bw.write("\" />");

			bw.write("     <RateAsked value=\"");
			bw.write(String.valueOf(rateAsked));
			bw.write("\" />");
			bw.write("  </Config>");
			for (int i = 0; i < scores.length; i++) {
				// The tag carries the outer index, giving HighScores0, the name loadFromFile looks
				// up.
				bw.write("  <HighScores" + i + ">");
				for (int j = 0; j < scores[i].length; j++) {
					bw.write(new StringBuffer("  <HighScore name=\"").
					append(escapeXml(scores[i][j][0])).
					append("\" score=\"").
					append(escapeXml(scores[i][j][1])).
					append("\" />\n").
					toString());
				}
				bw.write("  </HighScores" + i + ">");
			}
			bw
					.write("</Studio>\n");
			
			bw.flush();
			bw.close();
		} catch (final Exception e) {
			Log.e("Studio" , StackTraces.getStackTraceString(e));
		}
	}

	// Escapes a value for use inside a double-quoted XML attribute
	private static String escapeXml(final String inValue) {
		if (inValue == null) {
			return null;
		}
		// The & replacement runs first so the entities added by the later replacements are not
		// escaped again.
		return inValue.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void setLastPlayer(final String inLastPlayer) {
		// An empty name keeps the previous player; a null argument throws.
		if (inLastPlayer.length() != 0) {
			lastPlayer = inLastPlayer;
		}
	}

	public static int parseScore(final String inScoreLabel) {		
		if (null == inScoreLabel) {
			return 0;
		}
		// Extract score
		int score=0;
		try{
			// Takes the text after the last space, so "Ann 350" gives 350 and "350" parses whole;
			// unparsable text such as "Ann" yields 0.
			int ii = inScoreLabel.lastIndexOf(separator);
			if (ii != -1) {
				score= Integer.valueOf(inScoreLabel.substring(ii+separator.length()));
			} else {
				score= Integer.valueOf(inScoreLabel);
			}
		}catch(Exception e){
			//Do nothing
		}
		return score;
	}

	public static String getLastPlayer() {
		return lastPlayer;
	}

	/**
	 * Finds the first row scoring strictly below currentScore, so a tie ranks under existing equal
	 * rows; the new row takes lastPlayer and the label if set, else the number. A 0 against a
	 * table of zeros is not inserted.
	 */
	public static void insertScore() {
		for (int i = 0; i < scores[0].length; i++) {
			if (currentScore <= parseScore(scores[0][i][1])) {
				continue;
			}
			// Working bottom-up copies each row down before it is overwritten; inserting at 2
			// moves 14 to 15, then down to 2 to 3, and drops the old last row.
			for (int j = scores[0].length - 1; j >= (i + 1); j--) {
				scores[0][j][0] = scores[0][j - 1][0];
				scores[0][j][1] = scores[0][j - 1][1];
			}
			scores[0][i][0] = lastPlayer;

			if (scoreLabel != null) {
				scores[0][i][1] = String.valueOf(scoreLabel);
			} else {
				scores[0][i][1] = String.valueOf(currentScore);
			}
			break;
		}
	}

	private static void loadFromFile() {
		// Seeded from the first row so a name remains if the saved LastPlayer cannot be read.
		lastPlayer = scores[0][0][0];
		try (final InputStream in = AEBaseApplication.getInstance().openFileInput(fileName)) {
			final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			for (int i = 0; i <= 0; i++) {
				// A missing HighScores0 element makes list null, and the throw skips every later
				// read.
				final Element list = (Element) doc.getElementsByTagName("HighScores" + i).item(0);
				final NodeList nl = list.getElementsByTagName("HighScore");
				// Stops at the shorter of the saved list and the 16 rows; extra entries are
				// ignored, and unfilled rows keep their values.
				for (int j = 0; j < nl.getLength() && j < scores[i].length; j++) {
					scores[i][j][0] = nl.item(j).getAttributes().getNamedItem("name").getNodeValue();
					scores[i][j][1] = nl.item(j).getAttributes().getNamedItem("score").getNodeValue();
				}
			}
			// -- read elements
			// -- LastPlayer
			try {
				// Each field has its own catch, so a missing element or bad number leaves only
				// that field unchanged.
				lastPlayer = doc.getElementsByTagName("LastPlayer").item(0).getAttributes().getNamedItem("name").getNodeValue();
			} catch (Exception e) {
				//Do nothing
			}
			// -- PlayTime
			try {
				playTime = Long.valueOf(doc.getElementsByTagName("PlayTime").item(0).getAttributes().getNamedItem("value")
						.getNodeValue());
			} catch (Exception e) {
				//Do nothing
			}
			// -- RateAsked
			try {
				rateAsked = Integer.valueOf(doc.getElementsByTagName("RateAsked").item(0).getAttributes().getNamedItem("value")
						.getNodeValue());
			} catch (Exception e) {
				//Do nothing
			}
		} catch (FileNotFoundException e) {
			// The first time loading
		} catch (Exception e) {
			//Do nothing
		}
		// Runs after the try, also when the file is missing or parsing fails.
		topScore=parseScore(scores[0][0][1]);
	}
}
