/*
 * Supplies chat messages to a list view from an in-memory list of ConversationData, with new
 * messages appended at the end. Messages arrive through adds, addAll, or checkLast, which skips a
 * message whose id matches the current last one. getView builds a right-side bubble showing the
 * stored user's profile picture when the message's login id matches the logged-in user, and
 * otherwise a left-side bubble showing the sender's image. getMessageId reports the last message's
 * id, or an empty string when there are no messages.
 */
package com.jaltelio.adapter.VSKatta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltelio.Model.Response.VSkatta.ConversationData;
import com.jaltelio.R;
import com.jaltelio.Utils.UserPreference;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Starts empty and is only ever appended to; no method here removes messages.
     */
    List<ConversationData> messages = new ArrayList<ConversationData>();
    Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void adds(ConversationData message) {
        this.messages.add(message);
        notifyDataSetChanged(); // to render the list we need to notify
    }

    /**
     * Compares only with the last message, ignoring case. For example, with ids A then B, an
     * incoming A is added again, but an incoming B is skipped.
     */
    public void checkLast(ConversationData message) {
        if (this.messages == null || this.messages.size() == 0) {
            this.messages.add(message);
            notifyDataSetChanged(); // to render the list we need to notify
        } else if (!messages.get((messages.size() - 1)).getMessageId().equalsIgnoreCase(message.getMessageId())) {
            this.messages.add(message);
            notifyDataSetChanged(); // to render the list we need to notify
        }
    }

    public void addAll(List<ConversationData> message) {
        this.messages.addAll(message);
        notifyDataSetChanged(); // to render the list we need to notify
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    /**
     * Returns the id of the newest, appended-last message; an empty list yields "".
     */
    public String getMessageId() {
        if (messages != null && messages.size() != 0) {
            return messages.get((int) getCount() - 1).getMessageId();
        }
        return "";
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh view and a new holder on every call and ignores the recycled view
        // passed in; the holder is tagged onto the view but never read back here.
        MessageViewHolder holder = new MessageViewHolder();
        LayoutInflater messageInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConversationData message = messages.get(i);
        View mView;
        if (message.getLoginId().equalsIgnoreCase(UserPreference.getInstance(context).getUserDetail().getVsLoginId())) { // this message was sent by us so let's create a basic chat bubble on the right
            mView = messageInflater.inflate(R.layout.my_message, null);
            holder.messageBody = (TextView) mView.findViewById(R.id.message_body);
            holder.avatar = (ImageView) mView.findViewById(R.id.avatarRight);
            mView.setTag(holder);
            holder.messageBody.setText(message.getMessage());
            // A null or empty stored profile picture falls back to user_icon.
            if (UserPreference.getInstance(context).getUserDetail().getVsProfilePic() != null && !UserPreference.getInstance(context).getUserDetail().getVsProfilePic().equalsIgnoreCase("")) {
                Glide.with(context)
                        .load(UserPreference.getInstance(context).getUserDetail().getVsProfilePic())
                        .into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.user_icon);
            }
        } else { // this message was sent by someone else so let's create an advanced chat bubble on the left
            mView = messageInflater.inflate(R.layout.their_message, null);
            holder.avatar = (ImageView) mView.findViewById(R.id.avatar);
            holder.name = (TextView) mView.findViewById(R.id.name);
            holder.messageBody = (TextView) mView.findViewById(R.id.message_body);
            mView.setTag(holder);
            holder.messageBody.setText(message.getMessage());
            // A null or empty sender image likewise falls back to user_icon.
            if (message.getSenderImaeg() != null && !message.getSenderImaeg().equalsIgnoreCase("")) {
                Glide.with(context)
                        .load(message.getSenderImaeg())
                        .into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.user_icon);
            }
        }

        return mView;
    }

    class MessageViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView messageBody;
    }
}
