/*
 * Edits Unix permission bits inside an existing ZIP archive without touching its file data.
 * findEOCD finds the end-of-central-directory record near the end of the file, and read loads
 * every central directory header from the offset that record gives. setUnixPermission rewrites the
 * external attributes of headers whose names match a regex. save or saveAs then writes the
 * original bytes up to the central directory unchanged, followed by the headers and end record
 * written back field by field. Header lengths stay the same, so stored offsets remain valid, but
 * read must run before any save.
 */
package com.ibm.license.mgmt.util.zip;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import com.ibm.license.mgmt.util.logging.ITracer;

public class ZipFileParser
{

	private static final long serialVersionUID = 1L;

	/**
	 * Values for the isDirectory argument of setUnixPermission.
	 */
	public static final boolean IS_DIRECTORY = true;
	public static final boolean IS_FILE = false;

	private ITracer trace = null;

	private String path;

	/**
	 * Central directory headers in archive order, as ZipSectionCDFH objects; read fills it and
	 * saveAs(File) writes them back in the same order.
	 */
	private Vector centralDirectory = new Vector();

	/**
	 * Set only by read; it is null before that, or when no end record was found, and saveAs(File)
	 * takes the copy length and trailing record from it.
	 */
	private ZipSectionEOCD recordEOCD;

	/**
	 * Base for the record types: read in each subclass parses the fields after the 4-byte
	 * signature, and write emits the signature before them, with all integers little-endian as in
	 * the ZIP format.
	 */
	public static abstract class ZipSection
	{

		/**
		 * Signatures compared after little-endian decoding: the file bytes 50 4b 03 04 decode to
		 * 0x04034b50.
		 */
		static final int TYPE_LOCAL_FILE_HEADER = 0x04034b50;
		static final int TYPE_CENTRAL_DIRECTORY_FILE_HEADER = 0x02014b50;
		static final int TYPE_END_OF_CENTRAL_DIRECTORY = 0x06054b50;
		static final int TYPE_DATA_DESCRIPTION = 0x08074b50;

		protected long type;

		/**
		 * One scratch array shared by every section and by the static readers; each helper uses
		 * only its first 2 or 4 bytes, and the value is consumed before the next call overwrites
		 * it.
		 */
		protected static byte[] buffer = new byte[32];

		protected ZipSection(long type)
		{
			this.type = type;
		}

		public long getType()
		{
			return type;
		}

		/**
		 * Assembles four bytes low byte first, so the bytes 01 02 03 04 yield 0x04030201.
		 */
		protected static long get32(InputStream is, byte[] buffer) throws IOException
		{
			is.read(buffer, 0, 4);
			return (buffer[0] & 0xff) | ((buffer[1] & 0xff) << 8) | ((buffer[2] & 0xff) << 16) | ((buffer[3] & 0xff) << 24);
		}

		protected long get32(InputStream is) throws IOException
		{
			is.read(buffer, 0, 4);
			return (buffer[0] & 0xff) | ((buffer[1] & 0xff) << 8) | ((buffer[2] & 0xff) << 16) | ((buffer[3] & 0xff) << 24);
		}

		/**
		 * Same decoding from an in-memory array at a given offset; findEOCD uses it to test every
		 * window position without a stream.
		 */
		protected static long get32(byte[] buffer, int offset)
		{
			return (buffer[offset++] & 0xff) | ((buffer[offset++] & 0xff) << 8) | ((buffer[offset++] & 0xff) << 16) | ((buffer[offset] & 0xff) << 24);
		}

		protected int get16(InputStream is) throws IOException
		{
			is.read(buffer, 0, 2);
			return (buffer[0] & 0xff) | ((buffer[1] & 0xff) << 8);
		}

		protected static int get16(byte[] buffer, int offset)
		{
			return (buffer[offset++] & 0xff) | ((buffer[offset] & 0xff) << 8);
		}

		/**
		 * A zero or negative length gives null rather than an empty array, and writeBytes skips
		 * null, so an absent extra field is written back as no bytes.
		 */
		protected byte[] getBytes(InputStream is, int len) throws IOException
		{
			if (len < 1)
				return null;
			byte[] bytes = new byte[len];
			is.read(bytes, 0, len);
			return bytes;
		}

		/**
		 * Decodes one char per byte (ISO-8859-1), and writeString encodes the same way, so the
		 * stored bytes and their length are written back unchanged. The getters decode the
		 * bytes with the platform default charset.
		 */
		protected String getString(InputStream is, int len) throws IOException
		{
			if (len < 1)
				return new String();
			return new String(getBytes(is, len), StandardCharsets.ISO_8859_1);
		}

		/**
		 * Writes the low 32 bits low byte first, the inverse of get32.
		 */
		protected void write32(OutputStream os, long value) throws IOException
		{
			buffer[0] = (byte) value;
			buffer[1] = (byte) (value >>> 8);
			buffer[2] = (byte) (value >>> 16);
			buffer[3] = (byte) (value >>> 24);
			os.write(buffer, 0, 4);
		}

		protected void write16(OutputStream os, int value) throws IOException
		{
			buffer[0] = (byte) value;
			buffer[1] = (byte) (value >>> 8);
			os.write(buffer, 0, 2);
		}

		protected void writeBytes(OutputStream os, byte[] bytes) throws IOException
		{
			if (bytes != null)
			{
				os.write(bytes);
			}
		}

		protected void writeString(OutputStream os, String value) throws IOException
		{
			os.write(value.getBytes(StandardCharsets.ISO_8859_1));
		}

		/**
		 * Consumes the requested count in chunks of at most 1024 bytes, reading into a throwaway
		 * array.
		 */
		protected static void skip(InputStream is, long skip) throws IOException
		{
			int max = 1024;
			int skipped = 0;
			byte[] bytes = new byte[1024];
			do
			{
				int left = (int) (skip - skipped);
				int read = left > max ? max : left;
				is.read(bytes, 0, read);
				skipped += read;
			} while (skipped < skip);
		}

		protected abstract void read(InputStream is) throws IOException;

		/**
		 * Subclasses call this first so that the signature comes before their own fields.
		 */
		protected void write(OutputStream os) throws IOException
		{
			write32(os, type);
		}

		/**
		 * Dispatches on the signature. Local file, central directory and end records are parsed.
		 * Any other value, including the data descriptor signature, is traced and yields null,
		 * which ends the loop in read.
		 */
		public static ZipSection readSection(ITracer trace, InputStream is) throws IOException
		{
			ZipSection section = null;
			long type = get32(is, buffer);
			if (type == TYPE_LOCAL_FILE_HEADER)
			{
				section = new ZipSectionLFH();
				section.read(is);
			}
			else if (type == TYPE_CENTRAL_DIRECTORY_FILE_HEADER)
			{
				section = new ZipSectionCDFH();
				section.read(is);
			}
			else if (type == TYPE_END_OF_CENTRAL_DIRECTORY)
			{
				section = new ZipSectionEOCD();
				section.read(is);
			}
			else
			{
				trace.trace("readSection", "Unknown section type: " + Long.toHexString(type));
			}
			return section;
		}
	}

	/**
	 * Local file header: a fixed block of 16- and 32-bit fields, then the name and extra field,
	 * read and written in the same order.
	 */
	public static class ZipSectionLFH extends ZipSection
	{

		private int versionNeededToExtract;

		private int generalPurposeBitFlag;

		private int compressionMethod;

		private int fileLastModificationTime;

		private int fileLastModificationDate;

		private long crc32;

		private long compressedSize;

		private long uncompressedSize;

		private int fileNameLength;

		private int extraFieldLength;

		private String fileName;

		private byte[] extraField;

		public ZipSectionLFH()
		{
			super(TYPE_LOCAL_FILE_HEADER);
		}

		protected void read(InputStream is) throws IOException
		{
			versionNeededToExtract = get16(is);
			generalPurposeBitFlag = get16(is);
			compressionMethod = get16(is);
			fileLastModificationTime = get16(is);
			fileLastModificationDate = get16(is);
			crc32 = get32(is);
			compressedSize = get32(is);
			uncompressedSize = get32(is);
			fileNameLength = get16(is);
			extraFieldLength = get16(is);
			// The name and extra field lengths come from the two fields just read, so the fixed
			// part must be parsed fully before these.
			fileName = getString(is, fileNameLength);
			extraField = getBytes(is, extraFieldLength);
		}

		protected void write(OutputStream os) throws IOException
		{
			super.write(os);
			write16(os, versionNeededToExtract);
			write16(os, generalPurposeBitFlag);
			write16(os, compressionMethod);
			write16(os, fileLastModificationTime);
			write16(os, fileLastModificationDate);
			write32(os, crc32);
			write32(os, compressedSize);
			write32(os, uncompressedSize);
			write16(os, fileNameLength);
			write16(os, extraFieldLength);
			writeString(os, fileName);
			writeBytes(os, extraField);
		}

		public int getVersionNeededToExtract()
		{
			return versionNeededToExtract;
		}

		public int getGeneralPurposeBitFlag()
		{
			return generalPurposeBitFlag;
		}

		public int getCompressionMethod()
		{
			return compressionMethod;
		}

		public int getFileLastModificationTime()
		{
			return fileLastModificationTime;
		}

		public int getFileLastModificationDate()
		{
			return fileLastModificationDate;
		}

		public long getCrc32()
		{
			return crc32;
		}

		public long getCompressedSize()
		{
			return compressedSize;
		}

		public long getUncompressedSize()
		{
			return uncompressedSize;
		}

		public int getFileNameLength()
		{
			return fileNameLength;
		}

		public int getExtraFieldLength()
		{
			return extraFieldLength;
		}

		/**
		 * Turns the one-char-per-byte string back into its raw bytes, then decodes them with the
		 * platform default charset.
		 */
		public String getFileName()
		{
			return new String(fileName.getBytes(StandardCharsets.ISO_8859_1));
		}

		public byte[] getExtraField()
		{
			return extraField;
		}

	}

	/**
	 * Data descriptor: three 32-bit values after the signature, followed on write by data when it
	 * is not null.
	 */
	public static class ZipSectionDD extends ZipSection
	{

		private long crc32;

		private long compressedSize;

		private long uncompressedSize;

		private byte[] data;

		public ZipSectionDD()
		{
			super(TYPE_DATA_DESCRIPTION);
		}

		protected void read(InputStream is) throws IOException
		{
			crc32 = get32(is);
			compressedSize = get32(is);
			uncompressedSize = get32(is);
		}

		protected void write(OutputStream os) throws IOException
		{
			super.write(os);
			write32(os, crc32);
			write32(os, compressedSize);
			write32(os, uncompressedSize);
			writeBytes(os, data);
		}

		public long getCrc32()
		{
			return crc32;
		}
	}

	/**
	 * Central directory file header; through setUnixPermissions it is the only section here whose
	 * fields can change after parsing.
	 */
	public static class ZipSectionCDFH extends ZipSection
	{

		private int versionMadeBy;

		private int versionNeededToExtract;

		private int generalPurposeBitFlag;

		private int compressionMethod;

		private int fileLastModificationTime;

		private int fileLastModificationDate;

		private long crc32;

		private long compressedSize;

		private long uncompressedSize;

		private int fileNameLength;

		private int extraFieldLength;

		private int fileCommentLength;

		private int diskNumberWhereFileStarts;

		private int internalFileAttributes;

		private long externalFileAttributes;

		private long relativeOffsetOflocalFileHeader;

		private String fileName;

		private byte[] extraField;

		private String fileComment;

		public ZipSectionCDFH()
		{
			super(TYPE_CENTRAL_DIRECTORY_FILE_HEADER);
		}

		protected void read(InputStream is) throws IOException
		{
			versionMadeBy = get16(is);
			versionNeededToExtract = get16(is);
			generalPurposeBitFlag = get16(is);
			compressionMethod = get16(is);
			fileLastModificationTime = get16(is);
			fileLastModificationDate = get16(is);
			crc32 = get32(is);
			compressedSize = get32(is);
			uncompressedSize = get32(is);
			fileNameLength = get16(is);
			extraFieldLength = get16(is);
			fileCommentLength = get16(is);
			diskNumberWhereFileStarts = get16(is);
			internalFileAttributes = get16(is);
			externalFileAttributes = get32(is);
			relativeOffsetOflocalFileHeader = get32(is);
			fileName = getString(is, fileNameLength);
			extraField = getBytes(is, extraFieldLength);
			fileComment = getString(is, fileCommentLength);
		}

		protected void write(OutputStream os) throws IOException
		{
			super.write(os);
			write16(os, versionMadeBy);
			write16(os, versionNeededToExtract);
			write16(os, generalPurposeBitFlag);
			write16(os, compressionMethod);
			write16(os, fileLastModificationTime);
			write16(os, fileLastModificationDate);
			write32(os, crc32);
			write32(os, compressedSize);
			write32(os, uncompressedSize);
			write16(os, fileNameLength);
			write16(os, extraFieldLength);
			write16(os, fileCommentLength);
			write16(os, diskNumberWhereFileStarts);
			write16(os, internalFileAttributes);
			write32(os, externalFileAttributes);
			write32(os, relativeOffsetOflocalFileHeader);
			writeString(os, fileName);
			writeBytes(os, extraField);
			writeString(os, fileComment);
		}

		/**
		 * The Unix mode sits in the upper 16 bits of the external attributes, three bits each for
		 * user (22-24), group (19-21) and other (16-18). An attribute value of 0x81ED0000 gives
		 * "755".
		 */
		public String getUnixPermissions()
		{
			long user = (externalFileAttributes >> 22) & 7;
			long group = (externalFileAttributes >> 19) & 7;
			long other = (externalFileAttributes >> 16) & 7;
			return user + "" + group + "" + other;
		}

		/**
		 * Expects at least three digit characters such as "755"; a non-digit in those places
		 * throws NumberFormatException, and the digits are taken as octal-style bit groups.
		 */
		public void setUnixPermissions(String mode, boolean isDirectory)
		{
			int user = Integer.parseInt("" + mode.charAt(0));
			int group = Integer.parseInt("" + mode.charAt(1));
			int other = Integer.parseInt("" + mode.charAt(2));
			// The mask keeps only bit 0 and bits 31 and up, clearing everything else before the
			// new mode is ORed in. For "755" that adds 0x01ED0000. For a directory, bit 30 and
			// 0x10 are also set.
			externalFileAttributes = (externalFileAttributes & ~0x7FFFFFFEL) | (user << 22) | (group << 19) | (other << 16) | (isDirectory ? 0x40000000 | 0x00000010 : 0);
			// Sets the high byte of versionMadeBy to 3, which marks the attributes as Unix ones in
			// the ZIP format, and keeps the low byte.
			versionMadeBy = (versionMadeBy & 0xff) | 0x0300;

		}

		public int getVersionMadeBy()
		{
			return versionMadeBy;
		}

		public int getVersionNeededToExtract()
		{
			return versionNeededToExtract;
		}

		public int getGeneralPurposeBitFlag()
		{
			return generalPurposeBitFlag;
		}

		public int getCompressionMethod()
		{
			return compressionMethod;
		}

		public int getFileLastModificationTime()
		{
			return fileLastModificationTime;
		}

		public int getFileLastModificationDate()
		{
			return fileLastModificationDate;
		}

		public long getCrc32()
		{
			return crc32;
		}

		public long getCompressedSize()
		{
			return compressedSize;
		}

		public long getUncompressedSize()
		{
			return uncompressedSize;
		}

		public long getFileNameLength()
		{
			return fileNameLength;
		}

		public int getExtraFieldLength()
		{
			return extraFieldLength;
		}

		public int getFileCommentLength()
		{
			return fileCommentLength;
		}

		public int getDiskNumberWhereFileStarts()
		{
			return diskNumberWhereFileStarts;
		}

		public int getInternalFileAttributes()
		{
			return internalFileAttributes;
		}

		public long getExternalFileAttributes()
		{
			return externalFileAttributes;
		}

		public long getRelativeOffsetOflocalFileHeader()
		{
			return relativeOffsetOflocalFileHeader;
		}

		public String getFileName()
		{
			return new String(fileName.getBytes(StandardCharsets.ISO_8859_1));
		}

		public byte[] getExtraField()
		{
			return extraField;
		}

		public String getFileComment()
		{
			return new String(fileComment.getBytes(StandardCharsets.ISO_8859_1));
		}

	}

	/**
	 * End of central directory record; its central directory offset decides both where read starts
	 * and how many bytes saveAs(File) copies verbatim.
	 */
	public static class ZipSectionEOCD extends ZipSection
	{

		private int numberOfThisDisk;

		private int diskWhereCentralDirectoryStarts;

		private int numberOfCentralDirectoryRecordsOnThisDisk;

		private int totalNumberOfCentralDirectoryRecords;

		private long sizeOfCentralDirectory;

		private long offsetOfStartOfCentralDirectory;

		private int fileCommentLength;

		private String fileComment;

		public ZipSectionEOCD()
		{
			super(ZipSection.TYPE_END_OF_CENTRAL_DIRECTORY);
		}

		protected void read(InputStream is) throws IOException
		{
			numberOfThisDisk = get16(is);
			diskWhereCentralDirectoryStarts = get16(is);
			numberOfCentralDirectoryRecordsOnThisDisk = get16(is);
			totalNumberOfCentralDirectoryRecords = get16(is);
			sizeOfCentralDirectory = get32(is);
			offsetOfStartOfCentralDirectory = get32(is);
			fileCommentLength = get16(is);
			fileComment = getString(is, fileCommentLength);
		}

		protected void write(OutputStream os) throws IOException
		{
			super.write(os);
			write16(os, numberOfThisDisk);
			write16(os, diskWhereCentralDirectoryStarts);
			write16(os, numberOfCentralDirectoryRecordsOnThisDisk);
			write16(os, totalNumberOfCentralDirectoryRecords);
			write32(os, sizeOfCentralDirectory);
			write32(os, offsetOfStartOfCentralDirectory);
			write16(os, fileCommentLength);
			writeString(os, fileComment);
		}

		public int getNumberOfThisDisk()
		{
			return numberOfThisDisk;
		}

		public int getDiskWhereCentralDirectoryStarts()
		{
			return diskWhereCentralDirectoryStarts;
		}

		public int getNumberOfCentralDirectoryRecordsOnThisDisk()
		{
			return numberOfCentralDirectoryRecordsOnThisDisk;
		}

		public int getTotalNumberOfCentralDirectoryRecords()
		{
			return totalNumberOfCentralDirectoryRecords;
		}

		public long getSizeOfCentralDirectory()
		{
			return sizeOfCentralDirectory;
		}

		public long getOffsetOfStartOfCentralDirectory()
		{
			return offsetOfStartOfCentralDirectory;
		}

		public int getFileCommentLength()
		{
			return fileCommentLength;
		}

		public String getFileComment()
		{
			return new String(fileComment.getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	/**
	 * Only stores the tracer and path; the file is not opened until findEOCD or read runs.
	 */
	public ZipFileParser(ITracer trace, String path)
	{
		this.trace = trace;
		this.path = path;
	}

	/**
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public void read() throws FileNotFoundException, IOException
	{
		recordEOCD = findEOCD();
		// Without an end record nothing is read and the central directory stays empty.
		if (recordEOCD != null)
		{
			InputStream is = new FileInputStream(path);
			// Jumps straight to the central directory; the local headers and file data before it
			// are never parsed.
			is.skip(recordEOCD.getOffsetOfStartOfCentralDirectory());
			ZipSection section = null;
			// Stops at the end record, or at the first unrecognised signature, where readSection
			// returns null.
			do
			{
				section = ZipSection.readSection(trace, is);
				if (section != null)
				{
					if (section.getType() == ZipSection.TYPE_CENTRAL_DIRECTORY_FILE_HEADER)
					{
						centralDirectory.add(section);
					}
					else
					{
						if (section.getType() == ZipSection.TYPE_END_OF_CENTRAL_DIRECTORY)
						{
							// done !!
							break;
						}
					}
				}
			} while (section != null);
			is.close();
		}
	}

	public boolean saveAs(String fileName) throws FileNotFoundException, IOException
	{
		boolean saveDone = false;
		trace.trace("saveAs", "[" + fileName + "]");
		File newFile = new File(fileName);
		File orgFile = new File(path);
		// FileOutputStream truncates its target on open, which would destroy the source while it
		// is still being copied. So a target that resolves to the same canonical file goes through
		// the temp-file swap in save.
		if (newFile.getCanonicalPath().equals(orgFile.getCanonicalPath()))
		{
			// if the source and the target files are the same use save instead
			saveDone = save();
		}
		else
		{
			saveAs(newFile);
			saveDone = true;
		}
		trace.trace("saveAs", "done");
		return saveDone;
	}

	/**
	 * Precondition: read has set recordEOCD. Copies every byte before the central directory, then
	 * writes the possibly edited headers and the end record, whose size and offset still match
	 * because no header changed length.
	 */
	private void saveAs(File file) throws IOException
	{
		OutputStream os = new FileOutputStream(file);
		InputStream is = null;
		try
		{
			is = new FileInputStream(new File(path));
			byte[] buffer = new byte[1024 * 1024];
			int hasRead;
			// With the central directory at offset 2,621,440, the copy reads 1,048,576, 1,048,576
			// and 524,288 bytes.
			for (int left = (int) recordEOCD.getOffsetOfStartOfCentralDirectory(); left > 0; left -= hasRead)
			{
				int read = buffer.length > left ? left : buffer.length;
				hasRead = is.read(buffer, 0, read);
				os.write(buffer, 0, hasRead);
			}
			Enumeration enumZip = centralDirectory.elements();
			while (enumZip.hasMoreElements())
			{
				ZipSectionCDFH entry = (ZipSectionCDFH) enumZip.nextElement();
				entry.write(os);
			}
			recordEOCD.write(os);
			os.flush();
		}
		finally
		{
			// Both streams are closed also when copying or writing fails.
			os.close();
			if (is != null)
			{
				is.close();
			}
		}
	}

	/**
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public boolean save() throws FileNotFoundException, IOException
	{
		trace.trace("save", "start");
		boolean pass = false;
		// The temp file goes in the archive's parent directory, or in the default temp directory
		// when path has no parent. The renames below then normally stay within one directory.
		File tmpFile = File.createTempFile("zip", "zip", new File(path).getParentFile());
		trace.trace("save", "Create TEMP file at :" + tmpFile.getAbsolutePath());
		saveAs(tmpFile);
		File oldFile = new File(path);
		File bacFile = new File(path + ".bac");
		// Swap order: move the original aside, move the new file in, then drop the backup. If the
		// second rename fails the backup is renamed back. If the first fails nothing is replaced
		// and false is returned. Either way the temp file is deleted.
		if (oldFile.renameTo(bacFile))
		{
			if (tmpFile.renameTo(new File(path)))
			{
				pass = true;
				bacFile.delete();
			}
			else
			{
				bacFile.renameTo(oldFile);
			}
		}
		if (!pass)
		{
			tmpFile.delete();
		}
		trace.trace("save", "done " + (pass ? " whithout errors" : "with errors"));
		return pass;
	}

	public void setUnixPermission(String fileNameRegExp, String permissions)
	{
		setUnixPermission(fileNameRegExp, permissions, false);
	}

	public void setUnixPermission(String fileNameRegExp, String permissions, boolean isDirectory)
	{
		// Pattern.matches needs the whole name to match: "bin/.*\\.sh" hits "bin/run.sh" but not
		// "lib/bin/run.sh".
		Enumeration enumZip = centralDirectory.elements();
		while (enumZip.hasMoreElements())
		{
			ZipSectionCDFH entry = (ZipSectionCDFH) enumZip.nextElement();
			if (Pattern.matches(fileNameRegExp, entry.getFileName()))
			{
				trace.trace("setUnixPermission", "[" + permissions + "] " + fileNameRegExp + " --> " + entry.getFileName());
				// Changes stay in memory until save or saveAs writes them; with no prior read the
				// list is empty and nothing matches.
				entry.setUnixPermissions(permissions, isDirectory);
			}
		}
	}

	/**
	 * Searches the last 0x0214 bytes of the file, or the whole file when it is shorter, for the
	 * end record signature and parses the record from that buffer. Returns null when no signature
	 * is found. The first match from the start of the window wins.
	 */
	public ZipSectionEOCD findEOCD() throws IOException
	{
		InputStream is = new FileInputStream(path);
		ZipSectionEOCD eocd = null;
		byte[] buf = new byte[1024];
		int idx;
		int max = 0x0214;
		long type;
		// For a freshly opened regular file, available is its remaining length: a 10,000-byte file
		// skips 9,468 bytes and scans bytes 9,468 to 9,999.
		long toSkip = is.available() - max;
		if (toSkip < 0)
		{
			// file is shorter than the search window: scan it from the start
			toSkip = 0;
		}
		is.skip(toSkip);
		is.read(buf, 0, max);
		idx = 0;
		type = ZipSection.get32(buf, idx);
		// Advances one byte at a time; idx reaches max only when nothing matched, and buf is
		// larger than the window, so the 4-byte read at max stays in bounds.
		while (type != ZipSection.TYPE_END_OF_CENTRAL_DIRECTORY && idx < max)
		{
			type = ZipSection.get32(buf, ++idx);
		}
		if (type == ZipSection.TYPE_END_OF_CENTRAL_DIRECTORY)
		{
			// idx is the signature start, also for a match at the very start of the window, so
			// idx + 4 is the first byte after the 4-byte signature: a match at 500 has its record
			// body at 504.
			ByteArrayInputStream bis = new ByteArrayInputStream(buf, idx + 4, max - idx - 4);
			eocd = new ZipSectionEOCD();
			eocd.read(bis);
			trace.trace("findEOCD", path + " : Number Of Central Directory Records On This Disk = " + eocd.getNumberOfCentralDirectoryRecordsOnThisDisk());
			bis.close();
		}
		is.close();
		return eocd;
	}

}
