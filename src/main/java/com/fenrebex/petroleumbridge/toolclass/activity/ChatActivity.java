/*
 * Chat screen for one conversation with the account passed as EaseConstant.EXTRA_USER_ID. onCreate
 * fills the title, the header image and an origin line from Intent extras. showMessages then
 * copies the stored conversation from EMChatManager into messages and redraws the list. Sending a
 * non-empty text goes through EMChatManager.sendMessage, and on success the input is cleared and
 * the list is reloaded. messages is only ever refilled from the chat manager, never appended
 * locally, and MessageAdapter draws each message with an EaseChatRow.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.toolclass.EaseConstant;
import com.fenrebex.petroleumbridge.toolclass.widget.chatrow.EaseChatRow;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：与 userId 的会话，顶部写明从哪个设备、项目或专家进来
 */
public class ChatActivity extends BarBaseActivity {

    ListView list;
    EditText content;
    /**
     * 对方的手机号（聊天账号）
     */
    private String toChatUsername;
    private List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter = new MessageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        String nickname = getIntent().getStringExtra("nickname");
        // Without a nickname extra the title falls back to the account id itself.
        setTitleString(TextUtils.isEmpty(nickname) ? toChatUsername : nickname);
        ImageLoaderUtils.displayImageCenterCrop(this, HttpUrl.lll + getIntent().getStringExtra("header"), getView(R.id.header), R.drawable.touxiang);
        // 从哪里进来：1 设备，2 项目，3 专家，0 个人主页（不显示）
        TextView item = getView(R.id.item);
        String id = getIntent().getStringExtra(EaseConstant.PROLMELE_ID);
        // String.valueOf turns a missing type extra into the text "null", which falls to default
        // and hides the line instead of the switch throwing on null.
        switch (String.valueOf(getIntent().getStringExtra(EaseConstant.PROLMELE_TYPE))) {
            case "1":
                item.setText("来自设备（编号" + id + "）" + getName());
                break;
            case "2":
                item.setText("来自项目（编号" + id + "）" + getName());
                break;
            case "3":
                // Type 3 shows no id, only the optional name.
                item.setText("咨询专家" + getName());
                break;
            default:
                item.setVisibility(View.GONE);
        }
        list = getView(R.id.list);
        list.setAdapter(adapter);
        content = getView(R.id.content);
        getView(R.id.send).setOnClickListener(this);
        showMessages();
    }

    private String getName() {
        String name = getIntent().getStringExtra("name");
        // The full-width colon appears only with a name: type 1, id 7 and name 泵车 give
        // 来自设备（编号7）：泵车, and with no name just 来自设备（编号7）.
        return TextUtils.isEmpty(name) ? "" : "：" + name;
    }

    private void showMessages() {
        messages.clear();
        messages.addAll(EMChatManager.getInstance().getMessages(toChatUsername));
        adapter.notifyDataSetChanged();
        // Scrolls to the last row after each reload.
        list.setSelection(messages.size() - 1);
    }

    @Override
    public void onClick(View v) {
        String text = content.getText().toString();
        // Only an empty field is skipped; text made only of spaces is still sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The input is cleared only after a successful send, so after a failure the text
                // stays in place for another try.
                content.setText("");
                showMessages();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.toastShort("发送失败：" + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; the cast holds because this adapter only creates EaseChatRow
            // views, and setUpView then overwrites the time, the text and the alignment.
            EaseChatRow row = convertView == null ? new EaseChatRow(ChatActivity.this) : (EaseChatRow) convertView;
            row.setUpView(messages.get(position));
            return row;
        }
    }
}
