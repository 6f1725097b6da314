/*
 * Writes a statement PDF with iText. The constructor opens the output, a MediaStore entry in
 * Documents from Android 10 or the given file before that, applies 128-bit encryption, and draws
 * the bank name and account line at fixed positions. Callers then assign table, add header and
 * body rows, optionally call addFooter, and finally call close, which flushes any pending table
 * and closes the document. fileUri names the output for opening or sharing afterwards.
 */
package utility;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.lanvator.mobipro.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A password-protected A4 statement PDF: the bank's header, then whatever the screen adds, a
 * table of rows and a footer. From Android 10 the file goes to the shared Documents folder.
 */
public class PdfHelper {
    public final Document document = new Document(PageSize.A4);
    public final PdfWriter writer;
    public final Uri fileUri;
    /**
     * The caller must create this with the needed column count before adding rows;
     * addTableToDocument sets it back to null.
     */
    public PdfPTable table;
    public final BaseColor themeColor = new BaseColor(200, 200, 200);
    public final BaseColor rowColor = new BaseColor(245, 245, 245);
    public final Font cellFont = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);
    public final Font rowFont = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
    public final Font headerFont = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD);

    public PdfHelper(File file, Context context, String accountNumber, String fromDate, String toDate, String password) throws FileNotFoundException, DocumentException {
        OutputStream out;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);
            // On this branch only file's name is used; its folder is ignored. insert returns the
            // new entry's content URI, which opens the stream and becomes fileUri.
            fileUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            out = context.getContentResolver().openOutputStream(fileUri);
        } else {
            out = new FileOutputStream(file);
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its paths, or getUriForFile throws IllegalArgumentException.
            fileUri = FileProvider.getUriForFile(context, "com.dmbank.mobipro.fileprovider", file);
        }
        writer = PdfWriter.getInstance(document, out);
        // The same password serves as user and owner password, in the platform default charset.
        // Readers may only print, and the metadata stays unencrypted.
        writer.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128 | PdfWriter.DO_NOT_ENCRYPT_METADATA);
        // Encryption must be set before open, because iText fixes it when the document starts.
        document.open();
        // Coordinates are in points from the lower-left corner. A4 is 595 by 842, so y 800 and 780
        // sit near the top and x 36 is the left margin.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, new Phrase(context.getString(R.string.bank_name), getTitleFont()), 36, 800, 0);
        // An empty fromDate leaves the period out, so the line shows only the account number;
        // toDate appears only when fromDate is present.
        String period = fromDate.isEmpty() ? "" : "   Period : " + fromDate + " to " + toDate;
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, new Phrase("A/c No. : " + accountNumber + period, cellFont), 36, 780, 0);
    }

    public Font getTitleFont() {
        // Returns a new Font on each call, so changing it leaves the shared font fields untouched.
        return new Font(Font.FontFamily.HELVETICA, 15, Font.BOLD);
    }

    public static void addCell(PdfPTable table, String text, Font font, int padding) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setBorder(Rectangle.NO_BORDER);
        // A borderless cell with even padding, placed in the table's next free position.
        cell.setPadding(padding);
        table.addCell(cell);
    }

    /**
     * One header cell per title, aligned as alignments says.
     */
    public void addHeaderRow(int[] alignments, BaseColor background, String... titles) {
        for (int i = 0; i < titles.length; i++) {
            PdfPCell cell = new PdfPCell(new Phrase(titles[i], headerFont));
            // alignments needs at least as many entries as titles, or this throws
            // ArrayIndexOutOfBoundsException.
            cell.setHorizontalAlignment(alignments[i]);
            cell.setBackgroundColor(background);
            table.addCell(cell);
        }
    }

    /**
     * count rows; row r takes the r-th entry of each column list. Every other row is shaded.
     */
    @SafeVarargs
    public final void addRows(int count, Font font, BaseColor shade, int[] alignments, BaseColor border, ArrayList<String>... columns) {
        for (int r = 0; r < count; r++) {
            for (int c = 0; c < columns.length; c++) {
                // Each column list needs at least count entries. Cells fill the table left to
                // right, so rows line up only when columns.length equals the table's column count.
                PdfPCell cell = new PdfPCell(new Phrase(columns[c].get(r), font));
                cell.setHorizontalAlignment(alignments[c]);
                cell.setBorderColor(border);
                // Odd indexes, the second, fourth and later rows, get the shade; the first row
                // stays plain.
                if (r % 2 == 1) {
                    cell.setBackgroundColor(shade);
                }
                table.addCell(cell);
            }
        }
    }

    public void addTableToDocument() throws DocumentException {
        document.add(table);
        // Setting table to null marks it as written, so close will not add it a second time.
        table = null;
    }

    public void addFooter() {
        // y 20 places the note at the bottom of the page currently open, so it must be called
        // while the last page is current.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT,
                new Phrase("NOTE : This is Mobile App Generated Statement, Signature Not Required.", rowFont), 36, 20, 0);
    }

    /**
     * Adds the table if the screen has not, and finishes the file.
     */
    public void close() throws DocumentException {
        if (table != null) {
            addTableToDocument();
        }
        // document.close also finishes the writer and closes the output stream.
        document.close();
    }
}
