package com.talrilio.util.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDigestUtilTest {

	@Test
	public void md5IsLowerCaseHexOfUtf8AndNullStaysNull() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MessageDigestUtil.getMD5Str(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MessageDigestUtil.getMD5Str("abc"));
		// "ü" is two bytes in UTF-8 (c3 bc)
		assertEquals("c03410a5204b21cd8229ff754688d743", MessageDigestUtil.getMD5Str("\u00fc"));
		assertNull(MessageDigestUtil.getMD5Str(null));
	}
}
