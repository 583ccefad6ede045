package com.solvino.sunray.cmu.library.version_1_5;

public interface IOutputCommandListener {
	enum OUTPUT_RESULT {
		SUCCESS(0),
		/**
		 * Codes 0xFD to 0xFF (253 to 255) sit at the top of the unsigned byte range, apart from
		 * the small error codes.
		 */
		CANCELED(0xFD),
		FAILED(0xFE),
		INVALID(0xFF),

		ERROR_NO_MEMORY(1),
		ERROR_NOT_FOUND(2),
		ERROR_NOT_SUPPORTED(3),
		// no use values in 4
		ERROR_INVALID_STATE(5),
		ERROR_INVALID_LENGTH(6),
		// no use values in 7
		ERROR_INVALID_DATA(8),
		// no use values in 9
		ERROR_TIMEOUT(10),
		// no use values in 11
		// no use values in 12
		ERROR_BUSY(13),
		ERROR_DEVICE(14),
		ERROR_DELETE(15),
		ERROR_CANCEL(16),
		ERROR_EXIST(21),
		ERROR_INVALID_ID(23),
		ERROR_DATA_CORRUPT(24),
		ERROR_SCOOTER_IS_MOVING(25);

		private int mValue;

		OUTPUT_RESULT(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}

		/**
		 * Linear search over all values. Any unmatched code, such as 4 or 0x100, comes back as
		 * INVALID, which is the same result as a real 0xFF, so callers cannot tell the two apart.
		 */
		public static OUTPUT_RESULT fromValue(int value) {
			for (OUTPUT_RESULT status : OUTPUT_RESULT.values()) {
				if (status.getValue() == value) {
					return status;
				}
			}
			return OUTPUT_RESULT.INVALID;
		}
	}

	public void onOutputCommandResult(int commandId, OUTPUT_RESULT result);
}
