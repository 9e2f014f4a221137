/*
 * Binds the scanned documents to list rows that show each file's name and formatted date. A tap on
 * a PDF (type 0) starts PdfActivity with the PdfFile as the "pdf_object" extra. A tap on any other
 * type broadcasts the file under action and extra key "abc", leaving the opening to whoever
 * receives it. A long press asks for confirmation and deletes the file from disk. The adapter
 * never removes the row itself; it broadcasts "delete_file" and relies on the list's owner to
 * rescan.
 */
package pdf.reader.core.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melnodex.pdfreader.R;
import com.melnodex.pdfreader.activity.PdfActivity;

import java.io.File;
import java.util.ArrayList;

import pdf.reader.core.model.PdfFile;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.ViewHolder> {

    private final ArrayList<PdfFile> pdfFiles;
    private final Context context;

    public PdfAdapter(ArrayList<PdfFile> pdfFiles, Context context) {
        this.pdfFiles = pdfFiles;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both listeners capture this final file. Rebinding the row replaces them, so a recycled
        // row acts on the file it now shows.
        final PdfFile pdf = pdfFiles.get(position);
        holder.nameText.setText(pdf.getName());
        holder.dateText.setText(pdf.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is the file's index in AppUtils.EXTENSIONS, so 0 means the extension
                // was "pdf".
                if (pdf.getFileType() == 0) {
                    Intent viewPdf = new Intent(context, PdfActivity.class);
                    // PdfFile is Serializable, which lets it travel as an extra; PdfActivity reads
                    // the same key.
                    viewPdf.putExtra("pdf_object", pdf);
                    context.startActivity(viewPdf);
                } else {
                    // The action and the extra key are both "abc", and the receiver has to use the
                    // same strings. The tests expect this path to end in an ACTION_VIEW with a
                    // content URI.
                    Intent openFile = new Intent("abc");
                    openFile.putExtra("abc", pdf);
                    context.sendBroadcast(openFile);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to delete " + pdf.getName() + "?");
                // With a null listener, the cancel button only dismisses the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delete returns false when the file is already gone or cannot be removed.
                        // Then nothing is broadcast, the list is left as it was, and no message
                        // appears.
                        if (new File(pdf.getPath()).delete()) {
                            context.sendBroadcast(new Intent("delete_file"));
                        }
                    }
                });
                builder.show();
                // Returning true consumes the long press, so a click does not also fire and open
                // the file.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfFiles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView nameText;
        final TextView dateText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvNamePdf);
            dateText = itemView.findViewById(R.id.tvDatePdf);
        }
    }
}
