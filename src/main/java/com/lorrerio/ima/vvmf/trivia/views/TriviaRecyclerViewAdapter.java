/*
 * Shows the answer options of one trivia question as a list and records the single answer the user
 * picks. onBindViewHolder gives each row the neutral colour, or the right or wrong colour for the
 * chosen one, and installs a tap handler. The first tap stores mChosenAnswerId, rebinds that row
 * to recolour it and reports both ids to the listener. Once mChosenAnswerId is set, taps on any
 * row do nothing.
 */
package com.lorrerio.ima.vvmf.trivia.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.TriviaAnswerOption;

import java.util.List;

/**
 * The answers of one question. The first tap chooses an answer: it is marked right or wrong and
 * handed on with the correct answer's id; later taps on the question are ignored.
 */
public class TriviaRecyclerViewAdapter extends RecyclerView.Adapter<TriviaRecyclerViewAdapter.AnswerHolder> {

    private final List<TriviaAnswerOption> mAnswers;

    private final long mCorrectAnswerId;

    private MyClickListener mClickListener;

    /**
     * Null until the first tap and never reset, which is what locks the question after one answer.
     */
    private Long mChosenAnswerId;

    public TriviaRecyclerViewAdapter(List<TriviaAnswerOption> answers, long correctAnswerId) {
        mAnswers = answers;
        mCorrectAnswerId = correctAnswerId;
    }

    public void setOnItemClickListener(MyClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trivia_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(final AnswerHolder holder, int position) {
        final TriviaAnswerOption option = mAnswers.get(position);
        holder.answer.setText(option.getAnswer());
        int colour = R.color.trivia_answer;
        if (option.getAnswer_id().equals(mChosenAnswerId)) {
            // Example: with correct id 5, choosing 5 colours the row trivia_answer_right and
            // choosing 3 colours it trivia_answer_wrong; the other rows keep trivia_answer.
            colour = mChosenAnswerId == mCorrectAnswerId ? R.color.trivia_answer_right : R.color.trivia_answer_wrong;
        }
        holder.answer.setBackgroundColor(ContextCompat.getColor(holder.answer.getContext(), colour));
        holder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChosenAnswerId != null) {
                    return;
                }
                mChosenAnswerId = option.getAnswer_id();
                // Rebinding the tapped row applies the colour chosen above; the other rows need no
                // update because they stay neutral.
                notifyItemChanged(holder.getAdapterPosition());
                // setOnItemClickListener must have been called before the first tap, because the
                // listener is used here without a null check.
                mClickListener.onItemClick(mChosenAnswerId, mCorrectAnswerId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    static class AnswerHolder extends RecyclerView.ViewHolder {

        final TextView answer;

        AnswerHolder(View itemView) {
            super(itemView);
            answer = itemView.findViewById(R.id.text_trivia_answer);
        }
    }

    public interface MyClickListener {
        void onItemClick(long answerId, long correctAnswerId);
    }
}
