package com.lannovan.booking.utility;

import android.content.ContentValues;

/**
 * @FileName StringUtil.java
 * @Class StringUtil
 * @내용설명 : STRING을 다루는 유틸 클래스<br>
 */
public class StringUtil {

	/**
	 * 특정한 URL 에서 Query String 값에 해당하는 값들을 가져온다.
	 *
	 * @param url 요청 URL
	 * @return 콘텐트 값
	 */
	public static final ContentValues getParameter(String url) {

		ContentValues value = new ContentValues();

		if (url != null) {

			// String 으로 치환
			StringBuilder sb = new StringBuilder();

			// Everything after the first '?' is kept, with later '?' put back. For example,
			// "a?x=1?y" gives "x=1?y".
			if (url.contains("?")) {

				String[] gubun = url.split("\\?");

				if (gubun.length > 2) {

					for (int i = 1; i < gubun.length; i++) {
						String str = i == 1 ? gubun[i] : "?" + gubun[i];
						sb.append(str);
					}
				} else if (gubun.length == 2) {
					sb.append(gubun[1]);
				}

			} else {
				// Without a '?', the whole string is parsed as the query.
				sb.append(url);
			}

			if (sb.toString().contains("&")) {

				String[] params = sb.toString().split("&");

				for (String param : params) {

					// Only the first two '=' parts count, so "a=b=c" stores a→b. Values are not
					// URL-decoded, and a repeated key overwrites the earlier one.
					String[] gubun = param.split("=");

					if (gubun.length < 2) {
						value.put(gubun[0], "");
					} else
						value.put(gubun[0], gubun[1]);

				}

			} else if (sb.toString().contains("=")) {

				String[] gubun = sb.toString().split("=");

				// A lone pair is stored only when it has a value.
				if (gubun.length > 1)
					value.put(gubun[0], gubun[1]);
			}

		}
		return value;
	}
}
