/*
 * Marks the entries of tzBall that match kjBall by wrapping them in font color tags for display,
 * comparing entries as strings, so 05 and 5 do not match. getZjBallStr picks a routine by gameId,
 * and each routine first returns tzBall unchanged when kjBall is empty. Otherwise it replaces ':'
 * with ',' in tzBall and splits both strings with a Tools parser before comparing. The class keeps
 * no state.
 */
package com.ralrovia.www.app.util;

public class ColorUtil {

	/**
	 * tzBall, kjBall and gameId must be non-null: tzBall.replace runs first, then kjBall.equals
	 * and gameId.equals, so a null throws NullPointerException.
	 */
	public static String getZjBallStr(final String tzBall, final String kjBall, final String gameId, final String playType) {
		String[] tzBalls = null;
		String[] kjBalls = null;
		StringBuffer sb = new StringBuffer();
		String bs;
		String resultBall = tzBall;
		String zjBalls = tzBall.replace(":", ",");

		if(kjBall.equals("")) {
			return tzBall;
		}else {
			// TJKL10 play types 10, 12 and 26, D3, QLC and SSQ return from their own helpers. Only
			// the other TJKL10 play types reach the shared loop below, and any other game gives an
			// empty string.
			if(gameId.equals("TJKL10")) {
				tzBalls = Tools.parseKLSFPrizeBall(zjBalls);
				kjBalls = Tools.parseKLSFPrizeBall(kjBall);
				if("10".equals(playType) || "12".equals(playType) || "26".equals(playType)) {
					return getKlsfBallStr(tzBall, kjBall, playType);
				}
			}else if(gameId.equals("D3")) {
				Tools.parseD3PrizeBall(zjBalls);
				Tools.parseD3PrizeBall(kjBall);
				return getD3ZjBallStr(tzBall, kjBall);
			}else if(gameId.equals("QLC")) {
				Tools.parsePrizeBall(zjBalls);
				Tools.parsePrizeBall(kjBall);
				return getQLCZjBallStr(tzBall, kjBall);
			}else if(gameId.equals("SSQ")){
				Tools.parseSSQPrizeBall(zjBalls);
				Tools.parseSSQPrizeBall(kjBall);
				return getSSQZjBallStr(tzBall, kjBall);
			}
			
			//循环匹配中将标记红色
			if(tzBalls != null && kjBalls != null) {
				// Each tzBalls entry is checked against every kjBalls entry, and bs holds the
				// match or stays null. With tzBalls 01, 05, 09 and 05 among the kjBalls, the
				// output is 01, then a comma and 05 wrapped in the #ff5a61 font tag, then ,09.
				for(int i = 0; i<tzBalls.length; i++) {
					bs = null;
					for(int j = 0; j < kjBalls.length; j++) {
						if(tzBalls[i].equals(kjBalls[j])) {
							bs = tzBalls[i];
						}
					}
					
					// With a single ball, i == 0 is tested first, so that ball gets no "," prefix.
					if(i == 0 && bs == null) {
						sb.append(tzBalls[i]);
					} else if (i == 0 && bs != null) {
						sb.append("<font color=\"#ff5a61\">" + bs + "</font>");
					} else if(i>0 && i<tzBalls.length-1 && bs == null) {
						sb.append("," + tzBalls[i]);
					} else if(i>0 && i<tzBalls.length-1 && bs != null) {
						sb.append(",<font color=\"#ff5a61\">" + bs + "</font>");
					} else if(i== tzBalls.length-1 && bs == null) {
						sb.append("," + tzBalls[i]);
					} else if(i== tzBalls.length-1 && bs != null) {
						if(gameId.equals("SSQ")) {
							sb.append(":<font color=\"#36b0e3\">" + bs + "</font>");
						} else{
							sb.append(",<font color=\"#ff5a61\">" + bs + "</font>");
						}
					}
				}

			}
			resultBall = sb.toString();
			
		}
		return resultBall;
	}

	/**
	 * 全乐彩中奖号码变色
	 * @param tzBall
	 * @param kjBall
	 * @return
	 */
	private static String getQLCZjBallStr(final String tzBall, final String kjBall) {
		String[] tzBalls;
		String[] kjBalls;
		StringBuffer sb = new StringBuffer();
		String bs;
		String resultBall = tzBall;
		String zjBalls = tzBall.replace(":", ",");

		if(kjBall.equals("")) {
			return tzBall;
		}else {
			tzBalls = Tools.parsePrizeBall(zjBalls);
			kjBalls = Tools.parsePrizeBall(kjBall);

			//循环匹配中将标记红色
			if(tzBalls != null && kjBalls != null) {
				for(int i = 0; i<tzBalls.length; i++) {
					bs = null;
					for(int j = 0; j < kjBalls.length-1; j++) {
						if(tzBalls[i].equals(kjBalls[j])) {
							bs = tzBalls[i];
						}
					}

					if(i == 0 && bs == null) {
						sb.append(tzBalls[i]);
					} else if (i == 0 && bs != null) {
						sb.append("<font color=\"#ff5a61\">" + bs + "</font>");
					} else if(i>0 && i<tzBalls.length-1 && bs == null) {
						sb.append("," + tzBalls[i]);
					} else if(i>0 && i<tzBalls.length-1 && bs != null) {
						sb.append(",<font color=\"#ff5a61\">" + bs + "</font>");
					} else {
						sb.append(":" + tzBalls[i]);
					}
				}
			}
			resultBall = sb.toString();
		}
		return resultBall;
	}
	
	/**
	 * 双色球中奖号码变色
	 * @param tzBall
	 * @param kjBall
	 * @return
	 */
	private static String getSSQZjBallStr(final String tzBall, final String kjBall) {
		String[] tzBalls;
		String[] kjBalls;
		StringBuffer sb = new StringBuffer();
		String bs;
		String resultBall = tzBall;
		String zjBalls = tzBall.replace(":", ",");

		if(kjBall.equals("")) {
			return tzBall;
		}else {
			tzBalls = Tools.parseSSQPrizeBall(zjBalls);
			kjBalls = Tools.parseSSQPrizeBall(kjBall);

			//循环匹配中将标记红色
			if(tzBalls != null && kjBalls != null) {
				for(int i = 0; i<tzBalls.length-1; i++) {
					bs = null;
					for(int j = 0; j < kjBalls.length-1; j++) {
						if(tzBalls[i].equals(kjBalls[j])) {
							bs = tzBalls[i];
						}
					}

					if(i == 0 && bs == null) {
						sb.append(tzBalls[i]);
					} else if (i == 0 && bs != null) {
						sb.append("<font color=\"#ff5a61\">" + bs + "</font>");
					} else if(i>0 && i<tzBalls.length-1 && bs == null) {
						sb.append("," + tzBalls[i]);
					} else if(i>0 && i<tzBalls.length-1 && bs != null) {
						sb.append(",<font color=\"#ff5a61\">" + bs + "</font>");
					}
				}
				// Reading index length-1 needs each array to hold at least one entry.
				if(tzBalls[tzBalls.length-1].equals(kjBalls[kjBalls.length-1])) {
					sb.append(":<font color=\"#ff5a61\">" + tzBalls[tzBalls.length-1] + "</font>");
				} else {
					sb.append(":" + tzBalls[tzBalls.length-1]);
				}
			}
			resultBall = sb.toString();
		}
		return resultBall;
	}

	/**
	 * 福彩3D中奖号码变色
	 * @param tzBall
	 * @param kjBall
	 * @return
	 */
	private static String getD3ZjBallStr(final String tzBall, final String kjBall) {
		StringBuffer sb = new StringBuffer();
		String resultBall = tzBall;
		String zjBalls = tzBall.replace(":", ",");

		if(kjBall.equals("")) {
			return tzBall;
		}
		else {
			String[] tzBalls = Tools.parseD3PrizeBall(zjBalls);
			String[] kjBalls = Tools.parseD3PrizeBall(kjBall);
			if(tzBalls[0].equals(kjBalls[0])) {
				sb.append("<font color=\"#ff5a61\">" + tzBalls[0] + "</font>");
			} else {
				sb.append(tzBalls[0]);
			}
			if(tzBalls[1].equals(kjBalls[1])) {
				sb.append("<font color=\"#ff5a61\">" + tzBalls[1] + "</font>");
			} else {
				sb.append(tzBalls[1]);
			}
			if(tzBalls[2].equals(kjBalls[2])) {
				sb.append("<font color=\"#ff5a61\">" + tzBalls[2] + "</font>");
			} else {
				sb.append(tzBalls[2]);
			}
			resultBall = sb.toString();
		}
		return resultBall;
	}
	
	/**
	 * 快乐十分
	 * @param tzBall
	 * @param kjBall
	 * @return
	 */
	private static String getKlsfBallStr(final String tzBall, final String kjBall, final String playType) {
		String[] tzBalls;
		String[] kjBalls;
		StringBuffer sb = new StringBuffer();
		String resultBall = tzBall;
		String zjBalls = tzBall.replace(":", ",");

		if (kjBall.equals("")) {
			return tzBall;
		} else {
			
			tzBalls = Tools.parseKLSFPrizeBall(zjBalls);
			kjBalls = Tools.parseKLSFPrizeBall(kjBall);
			if("10".equals(playType) || "12".equals(playType)) {
				for (int i = 0; i < tzBalls.length; i++) {
					if (tzBalls[i].equals(kjBalls[0])) {
						if (i == 0) {
							sb.append("<font color=\"#ff5a61\">" + tzBalls[i] + "</font>");
						} else {
							sb.append(",<font color=\"#ff5a61\">" + tzBalls[i] + "</font>");
						}
					} else {
						if (i == 0) {
							sb.append(tzBalls[i]);
						} else {
							sb.append("," + tzBalls[i]);
						}
					}
				}
			} else if("26".equals(playType)) {
				// Stopping at length-1 keeps kjBalls[i+1] in range, and tzBalls needs at least two
				// entries.
				for (int i = 0; i < kjBalls.length-1; i++) {
					// The first matching pair is written colored and the loop breaks. For example,
					// tzBalls 04, 11 against kjBalls 02, 04, 11, 19 matches at i = 1, so the pair
					// is written with a ',' inside the font tag.
					if (kjBalls[i].equals(tzBalls[0]) && kjBalls[i+1].equals(tzBalls[1])) {
						if (i == 0) {
							sb.append("<font color=\"#ff5a61\">" + tzBalls[0] + "," + tzBalls[1] + "</font>");
						} else {
							sb.append("<font color=\"#ff5a61\">," + tzBalls[0] + "," + tzBalls[1] + "</font>");
						}
						break;
					}
				}
			}
			resultBall = sb.toString();
		}
		return resultBall;
	}
}
