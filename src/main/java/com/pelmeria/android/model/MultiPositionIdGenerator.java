package com.pelmeria.android.model;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.util.IdUtil;

import java.util.Random;

/**
 * <p>ID implementation producing 8 byte IDs whose lower order half carries
 * a value (e.g. the article id or an address counter) and whose higher order
 * half is random and non-zero, so multiple entities with the same value can
 * be handled individually.</p>
 */
public class MultiPositionIdGenerator extends DefaultIdGenerator {
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;
	@Override
	public IdentByteArray
	generateAddressId() {
		int addressId = 0;
		for (final Address address : App.getInstance().getUser_2().getAddressList().getAddresses()) {
			byte[] addrId = address.getId().getBytes();
			// Only the low 32 bits hold the counter; the random high half is masked off.
			int existingId = (int) (IdUtil.bytesToLong(addrId) & 0xFFFFffFFl);
			if (LOG_DEBUG)
				Log.d("IFXShop", "existing id: " + address.getId() + " as int: " + existingId);
			// Compares as signed int, so a counter whose top bit is set is treated as negative and
			// ignored.
			if (existingId > addressId)
				addressId = existingId;
		}

		// New address gets one more than the highest existing counter, starting at 1 when none
		// exist.
		++addressId;
		byte[] bytes = generate8ByteId(addressId);
		IdentByteArray generatedId = new IdentByteArray(bytes);
		if (LOG_DEBUG)
			Log.d("IFXShop", "generated address id: " + generatedId);
		return generatedId;
	}

	@Override
	public IdentByteArray
	generateArticlePositionId(Article article) {
		byte[] bytes = generate8ByteId(article.getArticleId().getId32());
		return new IdentByteArray(bytes);
	}

	@Override
	public IdentByteArray
	generatePositionId() {
		byte[] bytes = generate8ByteId(new Random().nextInt());
		return new IdentByteArray(bytes);
	}

	@Override
	public IdentByteArray
	generateShoppingListId(byte[] externalId) {
		// Prefixes four zero bytes, the marker isShoppingListIdExternal checks for.
		byte[] bytes = new byte[4 + externalId.length];
		System.arraycopy(externalId, 0, bytes, 4, externalId.length);
		return new IdentByteArray(bytes);
	}

	@Override
	public boolean
	isShoppingListIdExternal(IdentByteArray shoppingListId) {
		// external ids are prefixed with 4 0x00 bytes
		byte[] bytes = shoppingListId.getBytes();
		// Generated 8-byte ids never match because their high half is non-zero; an empty external
		// id is also not detected since the length must exceed 4.
		return bytes.length > 4
			&& bytes[0] == 0
			&& bytes[1] == 0
			&& bytes[2] == 0
			&& bytes[3] == 0;
	}

	/**
	 * Lower 32 bits carry the value, upper 32 bits are random and never zero, so results never
	 * start with four zero bytes.
	 */
	protected static byte[]
	generate8ByteId(int lowOrderBits) {
		Random random = new Random();
		int highOrderBits = 0;
		do {
			highOrderBits = random.nextInt();
		} while (highOrderBits == 0);
		// The mask keeps a negative value from sign-extending into the random high half.
		return IdUtil.longToBytes((((long) highOrderBits) << 32) | (lowOrderBits & 0xFFFFffFFl));
	}
}
