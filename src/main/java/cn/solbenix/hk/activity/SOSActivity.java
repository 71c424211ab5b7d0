/*
 * Shows the SOS list of the checked watch in a drag-sort list. onCreate loads the locally stored
 * entries through loadSosList, which then sends sosQuery and registers receivers for sosListReply
 * and answer. Admins ("1") can reorder entries through SosReorderListener; other users cannot
 * drag. The right title button sends the whole list as sosUpdate.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.view.View;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.PicGridAdapter;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.PicEntity;
import cn.solbenix.hk.bean.SosEntity;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.listview.dslv.DragListener;
import cn.solbenix.hk.listview.dslv.DragSortListView;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

import java.util.ArrayList;
import java.util.List;

public class SOSActivity extends BaseActivity {


	private DragSortListView listView;
	PicGridAdapter adapter;
	/**
	 * This one list is shared by the adapter, the stored entries and the update request;
	 * loadSosList clears and refills it in place.
	 */
	ArrayList<PicEntity> pics = new ArrayList<PicEntity>();
	
	@Override
	protected void initViews() {
		listView = (DragSortListView) findViewById(R.id.list_sos);
		if(HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")){
			listView.setDropListener(dragListener);
		}else{
			listView.setDragEnabled(false);
		}
		initList();
	}
	
	@Override
	protected void initListeners() {
	}

	private DragListener dragListener = new SosReorderListener(this);
	private void loadSosList(){
		String accountId = HKApplication.getInstance().getAccountId();
		String imei = HKApplication.getInstance().getCheckWatch().imei;
		List<PicEntity> storedPics = DaoProvider.getPicDao().queryPics(accountId, imei);
		if (storedPics != null) {
			pics.clear();
			// When the first two entries share an index, every index is rebuilt from list
			// position; e.g. indexes "1","1","2" become "1","2","3". Only the first pair is
			// compared.
			if (storedPics.size() >= 2 && storedPics.get(0).index.equals(storedPics.get(1).index)) {
				for (int i = 0; i < storedPics.size(); i++) {
					storedPics.get(i).index = (i + 1) + "";
				}
			}
			pics.addAll(storedPics);
			adapter.notifyDataSetChanged();
		}
		if(HKApplication.getInstance().getCheckWatch() != null){
			ImeiPara body = new ImeiPara();
			body.imei = HKApplication.getInstance().getCheckWatch().imei;
			sendRequest(RequestCommands.sosQuery, body, null);
			registerActionReceiver(new SosSyncReceiver(this), ResponseCommands.sosListReply);
			registerActionReceiver(new SosUpdateReceiver(this), ResponseCommands.answer);
		}
		
	}
	
	@Override
	protected void onRightClick(View v) {
		// An empty list sends nothing.
		if (pics.size() == 0) {
			return;
		}
		SosEntity sosEntity = new SosEntity();
		sosEntity.imei = HKApplication.getInstance().getCheckWatch().imei;
		// The request carries the same list object the adapter shows, in its current order.
		sosEntity.sos = pics;
		sendRequest(RequestCommands.sosUpdate, sosEntity, null);
	}
	public void initList() {
		adapter = new PicGridAdapter(context, pics);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos_layout);
		setTitleText(getStringById(R.string.sos_title_text));
		// Uses the adapter, so initViews must have run initList before this point.
		loadSosList();
	}
}
